/*
 * Runs JcSimplestTable against a live database and checks its schema handling and row operations.
 * The db helper drops the named table first, so each test starts without it. The table helper
 * builds an anonymous subclass whose properties are one TEXT column per tag. The columns helper
 * reads the column names back from the server.
 */
package jc.lib.container.db.simplest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Runs against the MariaDB/MySQL server named by the system property jc.test.db.server (host or host:port),
 * database jctest, user jc, password jc. Fails when that server is not there.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class JcSimplestTableTest {

	/**
	 * Dropping first means the table constructor always meets a missing table and must create it.
	 */
	private static JcSimplestDataBase db(String pDropTable) throws SQLException {
		JcSimplestDataBase db = new JcSimplestDataBase(System.getProperty("jc.test.db.server", "localhost"), "jctest", "jc", "jc");
		db.sqlExecute("DROP TABLE IF EXISTS "+pDropTable);
		return db;
	}

	private static JcSimplestTable<JcSimplestEntity> table(JcSimplestDataBase pDb, String pName, String... pTags) throws SQLException {
		return new JcSimplestTable<JcSimplestEntity>(pDb, pName) {
			// Each tag becomes a TEXT property, and the table adds its own id column ahead of
			// them, as the expected column lists show.
			@Override protected void loadProperties(LinkedList<JcSimplestTableProperty> pProperties) {
				for (String tag: pTags) pProperties.add(new JcSimplestTableProperty(tag, "TEXT"));
			}
		};
	}

	private static List<String> columns(JcSimplestDataBase pDb, String pTable) throws SQLException {
		List<String> ret = new LinkedList<>();
		// DESCRIBE returns one row per column in table order, and its first field is the column
		// name.
		ResultSet rs = pDb.sqlQuery("DESCRIBE "+pTable);
		while (rs.next()) ret.add(rs.getString(1));
		return ret;
	}

	@Test
	void createsMissingTableAndAddsNewColumn() throws SQLException {
		JcSimplestDataBase db = db("hc_grow");
		table(db, "hc_grow", "name");
		assertEquals(List.of("id", "name"), columns(db, "hc_grow"));
		// Building the table again with one more tag must add the "note" column to the existing
		// table without dropping "name".
		table(db, "hc_grow", "name", "note");
		assertEquals(List.of("id", "name", "note"), columns(db, "hc_grow"));
	}

	@Test
	void insertsUpdatesSelectsAndDeletes() throws SQLException {
		JcSimplestDataBase db = db("hc_rows");
		JcSimplestTable<JcSimplestEntity> t = table(db, "hc_rows", "name", "note");
		JcSimplestEntity e = new JcSimplestEntity(t);
		// The quote and the backslash check that the value survives the SQL round trip unchanged.
		e.setValue("name", "O'Brien \\");
		// A new entity is inserted and gets the next id, so the empty one gets 1 and e gets 2.
		assertEquals(1, t.saveInDatabase(new JcSimplestEntity(t)));
		assertEquals(2, t.saveInDatabase(e));
		e.setValue("note", "x");
		// Saving e again, after it already has an id, is expected to return -1 rather than a new
		// id.
		assertEquals(-1, t.saveInDatabase(e));

		List<JcSimplestEntity> rows = t.getAllEntities(t, "WHERE id=2");
		assertEquals(1, rows.size());
		assertEquals("O'Brien \\", rows.get(0).getValue("name"));
		assertEquals("x", rows.get(0).getValue("note"));

		t.sqlDelete(rows.get(0));
		// A null argument selects all rows, and only row 1 is left after row 2 is deleted.
		ResultSet rs = t.sqlSelect(null);
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		assertFalse(rs.next());
	}
}
