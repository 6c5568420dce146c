package jc.lib.container.db.simplest;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * JcSimplestTable is an abstract class for creating flat databases in MySQL for the user.
 * Databases can be manipulated easier and more convenient.
 *
 * @see JcSimplestDataBase
 * @see JcSimplestEntity
 * @see JcSimplestTableProperty
 *
 */

public abstract class JcSimplestTable<T extends JcSimplestEntity> {

	protected static final String TABLENAME	= "?tablename?";
	protected static final String WHERE		= "?where?";
	protected static final String TAGS		= "?tags?";
	protected static final String VALUES	= "?values?";
	protected static final String TAG_VALUES= "?tagValues?";

	private final LinkedList<JcSimplestTableProperty>	mProperties	= new LinkedList<JcSimplestTableProperty>();
	private final JcSimplestDataBase					mDataBase;
	protected final String								mTableName;
	private String 										mTags;

	//======================================================================================================;
	// Abstracts methods																						;
	//======================================================================================================;

	/**
	 * Adds new properties to the table.
	 *  
	 * properties.add(new JcSimplestTableProperty("name_of_property", "SQL_type"));
	 * Eg. properties.add(new JcSimplestTableProperty("firstname", "TEXT"));
	 * 
	 * Should only call addProp(...)
	 */
	protected abstract void loadProperties(LinkedList<JcSimplestTableProperty> properties);	

	/**
	* Constructor for JcSimplestTable.
	* 
	* @param pDataBase the corresponding JcSimplestDataBase for this table
	* @param pTableName the name of this table
	* @param pCheckTables if true then this table will be checked for its existance in the database
	* @throws SQLException if any SQL error occurs when checking for this table
	*/
	
	public JcSimplestTable(JcSimplestDataBase pDataBase, String pTableName, boolean pCheckTables) throws SQLException {
		mDataBase = pDataBase;
		mTableName = pTableName;
		this.mProperties.add(new JcSimplestTableProperty("id", "INT NOT NULL PRIMARY KEY AUTO_INCREMENT")); // Standard-Column
		loadProperties(this.mProperties);
		if (pCheckTables) {
			checkCreate();
			checkColumns();
		} else {
			System.out.println("Skipping table <" + mTableName + ">");
		}
	}

	/**
	 * Same as the full constructor, with pCheckTables set to true.
	 * 
	 * @param pDataBase the corresponding JcSimplestDataBase for this table
	 * @param pTableName the name of this table
	 * @throws SQLException if any SQL error occurs when checking for this table
	 */
	public JcSimplestTable(JcSimplestDataBase pDataBase, String pTableName) throws SQLException {
		this(pDataBase, pTableName, true);
	}

	//======================================================================================================;
	// Publics																									;
	//======================================================================================================;

	/**
	 * Get all existing instances of this class
	 * 
	 * @param pTable the table to get the instances from
	 * @param pWhere an SQL where clause (basically wildcards for restricting the search)
	 * @return a list of all instances described by the parameters
	 * @throws SQLException if any SQL error occurs when getting the instances
	 */
	protected LinkedList<JcSimplestEntity> getAllEntities(JcSimplestTable<JcSimplestEntity> pTable, final String pWhere) throws SQLException {
		final LinkedList<JcSimplestEntity> ret = new LinkedList<>();

		final ResultSet rs = sqlSelect(pWhere);

		while (rs.next()) {
			final JcSimplestEntity e = new JcSimplestEntity(pTable, rs);
			ret.add(e);
		}
		return ret;
	}

	/**
	 * Saves the given entity in the database.
	 * Updates the entity if it is already present in the table, inserts it otherwise.
	 * 
	 * @param pEntity the whole entity that is to be inserted
	 * @throws SQLException if any SQL error occurs when saving the instance
	 * @return the new ID after an insert, or the negated update count after an update
	 */
	public int saveInDatabase(JcSimplestEntity pEntity) throws SQLException {
		if (pEntity.isPresentInTable()) {
			return -sqlUpdate(pEntity);
		}
		return    sqlInsert(pEntity);
	}

	/**
	 * Get the database of this table.
	 * 
	 * @return the corresponding JcSimplestDatabase to this table.
	 */
	public JcSimplestDataBase getDataBase() {
		return this.mDataBase;
	}

	/**
	 * Get the table name of this class
	 * 
	 * @return a String representation of this table's name.
	 */
	public String getTableName() {
		return this.mTableName;
	}

	/**
	 * Deep copy of all properties of this class
	 * 
	 * @return A List of all copies of properties
	 */
	public LinkedList<JcSimplestTableProperty> getDeepCopyOfProperties() {
		LinkedList<JcSimplestTableProperty> ret = new LinkedList<JcSimplestTableProperty>();
		for (JcSimplestTableProperty p: this.mProperties)	ret.add(p.clone());
		return ret;
	}

	/**
	 * Deletes the row of the given entity from this class's table
	 * 
	 * @param pEntity the entity to be deleted
	 * @throws SQLException if any SQL error occurs when trying to delete the instance
	 */
	public void sqlDelete(JcSimplestEntity pEntity) throws SQLException {
		String query = getSqlDeleteQuery();
		query = query.replace(TABLENAME,	this.mTableName);
		query = query.replace(WHERE,		"id='"+pEntity.getId()+"'");
		boolean res = this.mDataBase.sqlExecute(query);
		System.out.println("* DELETE: "+res);
	}

	/**
	 * Inserts the given string of tags and values to this table.
	 * 
	 * @param pEntity the whole entity that is to be inserted
	 * @return an integer that describes this entity's row table ID
	 * @throws SQLException if any SQL error occurs when inserting this entity
	 */
	public int sqlInsert(JcSimplestEntity pEntity) throws SQLException {
		String query = getSqlInsertQuery();
		query = query.replace(TABLENAME,	this.mTableName);
		query = query.replace(TAGS, 		pEntity.compileTags());
		query = query.replace(VALUES,		pEntity.compileValues());
		boolean res = this.mDataBase.sqlExecute(query);
		System.out.println("* INERST: "+res);
		ResultSet idResult = this.mDataBase.sqlQuery("SELECT LAST_INSERT_ID()");
		idResult.next();	
		pEntity.setPresentInTable(true);
		final int id = idResult.getInt(1);
		pEntity.setId(id);
		return id;
	}

	/**
	 * Selects all data of this table with all tags of its properties
	 * 
	 * @param pSqlWhere an SQL where clause (basically wildcards for restricting the search)
	 * @return a ResultSet with all matching instances of this entity
	 * @throws SQLException if any SQL error occurs when trying to select all matching instances of this entity
	 */
	public ResultSet sqlSelect(String pSqlWhere) throws SQLException {
		String where = (pSqlWhere!=null)?pSqlWhere:"";
		String query = getSqlSelectQuery();
		query = query.replace(TAGS,			compileTags());
		query = query.replace(TABLENAME,	this.mTableName);
		query = query.replace(WHERE,		where);
		try {
			return	this.mDataBase.sqlQuery(query);
		} catch (SQLException e) {
			throw new SQLException(e.getLocalizedMessage()+"\nQuery was: "+query);
		}
	}

	/**
	 * Updates this JcSimpletEntity in the table in the manner of getSqlUpdateQuery()
	 * 
	 * @param pEntity the entity to be updated
	 * @return the number of updated rows
	 * @throws SQLException if any SQL error occurs when trying to update this entity
	 */
	public int sqlUpdate(final JcSimplestEntity pEntity) throws SQLException {
		String query = getSqlUpdateQuery();
		query = query.replace(TABLENAME,		this.mTableName);
		query = query.replace(TAG_VALUES,		pEntity.compileTagValues());
		query = query.replace(WHERE,			"id='"+pEntity.getId()+"'");
		final int res = this.mDataBase.sqlUpdate(query);
		System.out.println("* UPDATE: "+res);

		return res;
	}

	/**
	 * Returns the number of properties.
	 * 
	 * @return the number of properties described in this table.
	 */
	public int getPropertiesCount() {
		return this.mProperties.size();
	}

	/**
	 * Return the properties name described in this table for a specific column
	 * 
	 * @param pColumnIndex the index for the wanted property
	 * @return the properties name described in this table for a specific column
	 */
	public String getPropertyName(int pColumnIndex) {
		return this.mProperties.get(pColumnIndex).getDisplayTitle();
	}

	//======================================================================================================;
	// Protected																								;
	//======================================================================================================;

	String compileTags() {
		if (mTags != null) return mTags;
		StringBuilder	sb		= new StringBuilder();
		for (JcSimplestTableProperty p: this.mProperties)	sb.append("`"+p.getTag()+"`,");
		if (sb.length()>0)									sb.setLength(sb.length()-1);
		this.mTags = sb.toString();
		return this.mTags;
	}

	/**
	 * Adds a property to this tables entity manager
	 * 
	 * @param pTag the value of the tag
	 * @param pSqlType the SQL type of the matching column
	 */
	protected void addProp(String pTag, String pSqlType) {
		this.mProperties.add(new JcSimplestTableProperty(pTag,pSqlType));
	}

	/** Format if a SQL query is needed:
	 * "DELETE FROM ?tablename? WHERE ?where?;"
	 * Can be overridden to use a custom query format.
	 * 
	 * @return the format of the SQL query
	 */
	protected String getSqlDeleteQuery() {	return "DELETE FROM "+TABLENAME+" WHERE "+WHERE+";"; }

	/** Format if a SQL query is needed:
	 * "INSERT INTO ?tablename? (?tags?) VALUES('?values?');"
	 * Can be overridden to use a custom query format.
	 * 
	 * @return the format of the SQL query
	 */
	protected String getSqlInsertQuery() {	return "INSERT INTO "+ TABLENAME+" ("+TAGS+") VALUES('"+VALUES+"');"; }

	/** Format if a SQL query is needed:
	 * "SELECT ?tags? FROM ?tablename? ?where?;"
	 * Can be overridden to use a custom query format.
	 * 
	 * @return the format of the SQL query
	 */
	protected String getSqlSelectQuery() {	return "SELECT "+TAGS+" FROM "+TABLENAME+" "+WHERE+";";}

	/** Format if a SQL query is needed:
	 * "UPDATE ?tablename? SET ?tagValues? WHERE ?where?;"
	 * Can be overridden to use a custom query format.
	 * 
	 * @return the format of the SQL query
	 */
	protected String getSqlUpdateQuery() {	return "UPDATE "+ TABLENAME+" SET "+TAG_VALUES+" WHERE "+WHERE+";"; }

	//======================================================================================================;
	// Privates																									;
	//======================================================================================================;

	private void checkCreate() throws SQLException {
		String tableName = this.mTableName;
		System.out.println("\nChecking table <"+ this.mTableName+"> in <"+ this.mDataBase.getDbName()+">");
		String describeQuery = "DESCRIBE "+tableName+";";
		try {
			this.mDataBase.sqlQuery(describeQuery);
			System.out.println("\tTable <"+tableName+"> OK");
		} catch (SQLException e) {
			System.out.println("\tSQL Error code: "+e.getErrorCode());
			if (e.getLocalizedMessage().endsWith("."+tableName+"' doesn't exist")) { // missing table is detected by the error message
				System.out.println("\tCreating table <"+tableName+">... ");
				final String query = "CREATE TABLE "+tableName+"(id INT PRIMARY KEY NOT NULL AUTO_INCREMENT)";
				this.mDataBase.sqlExecute(query);
				System.out.println("\tTable <"+tableName+"> created.");
				this.mDataBase.sqlQuery(describeQuery);
				System.out.println("\tTable <"+tableName+"> OK");
			} else {
				throw e;
			}
		}
	}

	private void checkColumns () throws SQLException {
		System.out.println("Checking table columns in <"+ this.mTableName+">");
		LinkedList<String> present = getPresentColumns();
		for (JcSimplestTableProperty neededColumn: this.mProperties) {
			System.out.print("\tChecking column <"+neededColumn.getTag()+">... ");
			boolean contains = false;
			for (String col: present) {
				if (col.equals(neededColumn.getTag())) {
					contains = true;
					break;
				}
			}
			if (contains) {
				System.out.println("OK");
			} else {
				System.out.println("not found!");
				System.out.println("\tCreating "+neededColumn.getTag() +" as "+ neededColumn.getSqlType() +"... ");
				String alterQuery = "ALTER TABLE "+ this.mTableName+" ADD "+neededColumn.getTag()+" "+ neededColumn.getSqlType()+";";
				try {
					mDataBase.sqlUpdate(alterQuery);	
				} catch (SQLException e){
					if (!e.toString().startsWith("com.mysql.jdbc.exceptions.jdbc4.MySQLSyntaxErrorException: Duplicate column name '"))  throw e;
				}
				System.out.println("\tColumn <"+neededColumn.getTag()+"> OK");
			}					
		}
	}

	private LinkedList<String> getPresentColumns() throws SQLException {
		LinkedList<String> ret 	= new LinkedList<String>();
		final String query 		= "DESCRIBE "+ this.mTableName+";";
		final ResultSet res		= mDataBase.sqlQuery(query);

		while (res.next()){
			String col = res.getString(1);
			ret.add(col);
		}
		return ret;
	}
}
