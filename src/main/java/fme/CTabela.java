/*
 * Loads a read-only lookup table from a UTF-8 resource, one semicolon-separated record per
 * non-blank line, and serves its codes and designations to combo boxes. An optional filter keeps
 * only the rows whose column filtro_col equals filtro_v. Every lookup, list fill and index works
 * on the filtered rows, so indexes change when the filter does.
 */
package fme;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JComboBox;

/* Tabela de consulta: uma linha "código;designação;..." por registo (recurso tabelas/NOME.txt) */
class CTabela {
	Vector<String[]> dados = new Vector<String[]>();
	int filtro_col = -1;
	String filtro_v = "";

	CTabela(String nome) {
		InputStream in = CTabela.class.getResourceAsStream("tabelas/" + nome + ".txt");
		// A missing resource leaves the table empty instead of failing.
		if (in == null) return;
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			for (String l = r.readLine(); l != null; l = r.readLine()) {
				// The -1 limit keeps trailing empty fields, so "A;;" yields three entries.
				if (l.trim().length() > 0) dados.add(l.split(";", -1));
			}
			r.close();
		} catch (Exception e) {
			throw new RuntimeException("Tabela ilegível: " + nome);
		}
	}

	// as linhas que o filtro deixa
	Vector<String[]> linhas() {
		if (filtro_col < 0) return dados;
		Vector<String[]> v = new Vector<String[]>();
		for (String r[] : dados) if (r[filtro_col].equals(filtro_v)) v.add(r);
		return v;
	}

	void set_filter(int col, String v) {
		filtro_col = col;
		filtro_v = v;
	}

	String lookup(int from, String v, int to) {
		for (String r[] : linhas()) if (r[from].equals(v)) return r[to];
		// null when no row matches.
		return null;
	}

	String getDesign(String code) {
		return lookup(0, code, 1);
	}

	void _populateComboBox(JComboBox c, int col) {
		c.removeAllItems();
		// The empty first item shifts every index by one, matching getColFromIndex.
		c.addItem("");
		for (String r[] : linhas()) c.addItem(r[col]);
	}

	int getIndexFromCode(String code) {
		Vector<String[]> l = linhas();
		for (int i = 0; i < l.size(); i++) if (l.get(i)[0].equals(code)) return i;
		// -1 when the code is not among the filtered rows.
		return -1;
	}

	// i conta como a lista: 0 é a linha vazia, 1 a primeira
	String getColFromIndex(int i, int col) {
		Vector<String[]> l = linhas();
		return i >= 1 && i <= l.size() ? l.get(i - 1)[col] : "";
	}
}
