package jc.lib.container.db.simplest;

/**
 * JcSimplestTableProperty provides information about a specific column of its corresponding JcSimplestTable.
 * This includes the tags and SQL data types of a specific column.
 */
public class JcSimplestTableProperty {

	final private String mTag;
	final private String mSqlType;
	private String mValue = null;

	/**
	 * Constructor for a new JcSimplestTableProperty.
	 * 
	 * @param pTag the tag for this column
	 * @param pSqlType the SQL data type for this column
	 */
	public JcSimplestTableProperty(String pTag, String pSqlType) {
		this.mTag = pTag;
		this.mSqlType = pSqlType;
	}

	/**
	 * @return the tag of this column
	 */
	public String getTag() {				return this.mTag;		}

	/**
	 * @return the type of this property
	 */
	public String getSqlType() {			return this.mSqlType;	}
	
	/**
	 * Setter for this property's value.
	 * 
	 * @param pValue the new value of this property
	 */
	public void setValue(String pValue) {	this.mValue = pValue;	}
	
	/**
	 * @return The value of this property
	 */
	public String getValue() {				return this.mValue;		}
	
	/**
	 * If used heavily, overwrite this method for custom display titles.
	 * 
	 * @return the title of this column to be diplayed
	 */
	public String getDisplayTitle() {
		System.out.println("JcSimplestTableProperty.getTitle()");
		return null;
	}
	
	/**
	 * If used heavily, overwrite this method for custom column display widths.
	 * 
	 * @return the column's width
	 */
	public String getColumnDisplayWidth() {
		System.out.println("JcSimplestTableProperty.getColumnDisplayWidth()");
		return null;
	}
	
	@Override
	public JcSimplestTableProperty clone() {
		JcSimplestTableProperty ret = new JcSimplestTableProperty(this.mTag, this.mSqlType);
		ret.setValue(this.mValue);
		return ret;
	}
	
}
