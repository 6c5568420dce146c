package jc.lib.container.db.simplest;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * JcSimplestDataBase holds the one JDBC connection to a MySQL database that its JcSimplestTables use.
 *
 * @see JcSimplestTable
 */
public class JcSimplestDataBase {

	private final Connection	mConnection;
	private final String		mDbName;

	/**
	 * Connects to a database on a MySQL or MariaDB server.
	 *
	 * @param pServer where the server is, as host or host:port, eg. "localhost" or "db.example.org:3306"
	 * @param pDbName the name of the database
	 * @param pUser the user to log in as
	 * @param pPassword the password of that user
	 * @throws SQLException if the connection cannot be made
	 */
	public JcSimplestDataBase(String pServer, String pDbName, String pUser, String pPassword) throws SQLException {
		mDbName = pDbName;
		mConnection = DriverManager.getConnection("jdbc:mysql://"+pServer+"/"+pDbName+"?useSSL=false", pUser, pPassword);
	}

	/**
	 * @return the name of the database
	 */
	public String getDbName() {
		return this.mDbName;
	}

	/**
	 * Executes any SQL statement.
	 *
	 * @param pQuery the SQL statement
	 * @return true if the statement returned a ResultSet, false if it returned an update count or nothing
	 * @throws SQLException if any SQL error occurs
	 */
	public boolean sqlExecute(String pQuery) throws SQLException {
		return this.mConnection.createStatement().execute(pQuery);
	}

	/**
	 * Executes an SQL query.
	 *
	 * @param pQuery the SQL query, eg. SELECT or DESCRIBE
	 * @return the ResultSet of the query
	 * @throws SQLException if any SQL error occurs
	 */
	public ResultSet sqlQuery(String pQuery) throws SQLException {
		return this.mConnection.createStatement().executeQuery(pQuery);
	}

	/**
	 * Executes an SQL statement that changes the database, eg. UPDATE or ALTER.
	 *
	 * @param pQuery the SQL statement
	 * @return the number of changed rows
	 * @throws SQLException if any SQL error occurs
	 */
	public int sqlUpdate(String pQuery) throws SQLException {
		return this.mConnection.createStatement().executeUpdate(pQuery);
	}
}
