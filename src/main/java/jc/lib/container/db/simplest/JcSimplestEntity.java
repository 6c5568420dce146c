package jc.lib.container.db.simplest;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * JcSimplestEntity is one row of a JcSimplestTable.
 * Its values are held in a deep copy of the table's properties.
 *
 * @see JcSimplestTable
 */
public class JcSimplestEntity {

	private final LinkedList<JcSimplestTableProperty>	mProperties;
	private int											mId;
	private boolean										mPresentInTable	= false;

	/**
	 * Creates a new entity of the given table, not yet present in it.
	 *
	 * @param pTable the table this entity belongs to
	 */
	public JcSimplestEntity(JcSimplestTable<?> pTable) {
		this.mProperties = pTable.getDeepCopyOfProperties();
	}

	/**
	 * Creates the entity of the current row of the given ResultSet.
	 *
	 * @param pTable the table this entity belongs to
	 * @param pResultSet a ResultSet from pTable.sqlSelect(...), standing on the row to read
	 * @throws SQLException if any SQL error occurs when reading the row
	 */
	public JcSimplestEntity(JcSimplestTable<?> pTable, ResultSet pResultSet) throws SQLException {
		this(pTable);
		for (JcSimplestTableProperty p: this.mProperties)	p.setValue(pResultSet.getString(p.getTag()));
		this.mId = pResultSet.getInt("id");
		this.mPresentInTable = true;
	}

	/**
	 * @param pTag the tag of the column
	 * @return the value of this entity in that column
	 */
	public String getValue(String pTag) {
		return getProperty(pTag).getValue();
	}

	/**
	 * @param pTag the tag of the column
	 * @param pValue the new value of this entity in that column
	 */
	public void setValue(String pTag, String pValue) {
		getProperty(pTag).setValue(pValue);
	}

	public int getId() {								return this.mId;				}
	public void setId(int pId) {						this.mId = pId;					}
	public boolean isPresentInTable() {					return this.mPresentInTable;	}
	public void setPresentInTable(boolean pPresent) {	this.mPresentInTable = pPresent;	}

	/**
	 * @return the tags of all columns but id, eg. "name,age"
	 */
	String compileTags() {
		StringBuilder sb = new StringBuilder();
		for (JcSimplestTableProperty p: getValueProperties())	sb.append(p.getTag()+",");
		if (sb.length()>0)										sb.setLength(sb.length()-1);
		return sb.toString();
	}

	/**
	 * @return the values of all columns but id, to go between the outer quotes of VALUES('...'), eg. "Bob','42"
	 */
	String compileValues() {
		StringBuilder sb = new StringBuilder();
		for (JcSimplestTableProperty p: getValueProperties())	sb.append(quote(p.getValue())+"','");
		if (sb.length()>0)										sb.setLength(sb.length()-3);
		return sb.toString();
	}

	/**
	 * @return the pairs of all columns but id, for SET, eg. "name='Bob',age='42'"
	 */
	String compileTagValues() {
		StringBuilder sb = new StringBuilder();
		for (JcSimplestTableProperty p: getValueProperties())	sb.append(p.getTag()+"='"+quote(p.getValue())+"',");
		if (sb.length()>0)										sb.setLength(sb.length()-1);
		return sb.toString();
	}

	private JcSimplestTableProperty getProperty(String pTag) {
		for (JcSimplestTableProperty p: this.mProperties)	if (p.getTag().equals(pTag)) return p;
		throw new IllegalArgumentException("No column <"+pTag+">");
	}

	private LinkedList<JcSimplestTableProperty> getValueProperties() {
		LinkedList<JcSimplestTableProperty> ret = new LinkedList<JcSimplestTableProperty>(this.mProperties);
		ret.removeFirst(); // the id column, set by AUTO_INCREMENT
		return ret;
	}

	private static String quote(String pValue) {
		if (pValue == null) return "";
		return pValue.replace("\\", "\\\\").replace("'", "''");
	}
}
