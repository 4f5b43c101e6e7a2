/*
 * Applies an SQL script to an embedded Firebird database. It reads script.sql from the working
 * directory one line at a time, echoing each line and running it as an update. An SQL error prints
 * its trace and exits with status 1.
 */
package br.am.gov.mp;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class AtualizaSQL {

	public static void main(String[] args) throws IOException {

		Connection con = null;
		try {
			Class.forName("org.firebirdsql.jdbc.FBDriver");
			
			// The raf.banco system property can point the run at another database file.
			con = DriverManager.getConnection("jdbc:firebirdsql:embedded:" + System.getProperty("raf.banco", "C:/raf/bd/RAF.FDB"),"SYSDBA","masterkey");
	         
			
			Statement stm = con.createStatement();
					System.out.println("DTIC - O Banco de Dados do RAF será atualizado");
					boolean fim=false;
									
					BufferedReader in = new BufferedReader (new FileReader("script.sql"));
					
					System.out.println("Atualização de Membros, Itens e Movimentos");
					String SQL;
					
					// each line of script.sql is executed as a single statement
					while (!fim){
						SQL=in.readLine(); 
						// readLine returns null only at end of file.
						if (SQL==null)
						{
							fim=true;
						} else {
							System.out.println(SQL);
							stm.executeUpdate(SQL);
						}
						
					}
					in.close();
					con.close();
					System.out.println("DTIC  -  Atualização do RAF executada com sucesso");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
			// The connection keeps JDBC's default auto-commit, so lines run before the failing one
			// stay applied.
			System.exit(1);
		}
	}
	

}
