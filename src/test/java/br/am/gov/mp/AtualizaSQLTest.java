/*
 * Runs the program in a separate JVM against a fresh embedded Firebird database, then reads back
 * table T. The helper writes script.sql, whose first statement creates T, into a temporary folder
 * used as the child's working directory, and returns the stored N values in ascending order.
 */
package br.am.gov.mp;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import org.firebirdsql.management.FBManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AtualizaSQLTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private String executa(String script) throws Exception {
		String banco = pasta.getRoot() + "/RAF.FDB";
		FBManager manager = new FBManager("EMBEDDED");
		manager.start();
		manager.createDatabase(banco, "SYSDBA", "masterkey");
		Files.writeString(pasta.newFile("script.sql").toPath(), "CREATE TABLE T (N INTEGER)\n" + script);
		// The child gets the test's classpath and the database path through raf.banco, and waitFor
		// makes rows be read only after it exits.
		new ProcessBuilder("java", "-Draf.banco=" + banco, "-cp", System.getProperty("java.class.path"), AtualizaSQL.class.getName())
				.directory(pasta.getRoot()).inheritIO().start().waitFor();
		String linhas = "";
		try (Connection con = DriverManager.getConnection("jdbc:firebirdsql:embedded:" + banco, "SYSDBA", "masterkey");
				ResultSet rs = con.createStatement().executeQuery("SELECT N FROM T ORDER BY N")) {
			while (rs.next()) {
				// Values 1 and 2 yield "1;2;"; an empty table yields "".
				linhas += rs.getInt(1) + ";";
			}
		}
		return linhas;
	}

	@Test
	public void aplicaTodasAsLinhas() throws Exception {
		assertEquals("1;2;", executa("INSERT INTO T VALUES (1)\nINSERT INTO T VALUES (2)\n"));
	}

	@Test
	public void linhaComErroEncerraMantendoAsAnteriores() throws Exception {
		// Table X is never created, so the expected "1;" means the row before the failing
		// statement is kept and the later one is not applied.
		assertEquals("1;", executa("INSERT INTO T VALUES (1)\nINSERT INTO X VALUES (2)\nINSERT INTO T VALUES (3)\n"));
	}
}
