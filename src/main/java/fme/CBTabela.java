/*
 * Stores a table block as a Vector of String rows with one slot per column of cols, and writes it
 * as an element with one row child per non-empty row. Free tables (keyCol < 0) are rebuilt on
 * clear and grow on load. Fixed tables (keyCol >= 0) keep their rows, are matched by key, and only
 * their editable columns are cleared or counted. Once init_handler binds a CHTabHandler, the data
 * shows in a JTable that is told to redraw after bulk changes. on_update and on_xml are hooks
 * called for each value set or written.
 */
package fme;

import java.util.Vector;

import javax.swing.JTable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/* Quadro em tabela: linhas de String[], uma posição por coluna de cols */
class CBTabela extends CBData_Comum {
	CHTabColModel cols[];
	Vector<String[]> dados = new Vector<String[]>();
	CHTabHandler handler = null;
	GroupableTableHeaderUI ui = null;
	int keyCol = -1;		// >= 0: linhas fixas, identificadas por esta coluna
	boolean force_xml = false;
	int n_rows = 0;

	/**
	 * Sets n_rows, the row count a free table returns to on Clear, and appends that many blank
	 * rows.
	 */
	void init_dados(int n) {
		n_rows = n;
		for (int i = 0; i < n; i++) dados.add(empty_row());
	}

	String[] empty_row() {
		String r[] = new String[cols.length];
		java.util.Arrays.fill(r, "");
		return r;
	}

	void init_handler(JTable j) {
		init_handler(new CHTabHandler(), j);
	}

	void init_handler(CHTabHandler h, JTable j) {
		handler = h;
		h.start(this, j);
	}

	void on_update(String col, int row, String v) {
	}

	String on_xml(String col, int row, String v) {
		return "";
	}

	void clearRow(int row) {
		for (int j = 0; j < cols.length; j++) {
			// In a fixed table the non-editable columns, the key among them, keep their values, so
			// rows stay findable by key.
			if (keyCol >= 0 && !cols[j].editable) continue;
			dados.elementAt(row)[j] = "";
			on_update(cols[j].col_tag, row, "");
		}
	}

	void setColValue(String col, int row, String v) {
		// A null value is stored as empty; col must be an existing column tag.
		dados.elementAt(row)[getColIndex(col)] = v == null ? "" : v;
		if (handler != null) handler.j.repaint();
	}

	String getColValue(String col, int row) {
		return dados.elementAt(row)[getColIndex(col)];
	}

	int getColIndex(String col) {
		for (int i = 0; i < cols.length; i++) {
			if (cols[i].col_tag.equals(col)) return i;
		}
		return -1;
	}

	int lookup(String col, String v) {
		int c = getColIndex(col);
		for (int i = 0; i < dados.size(); i++) {
			// Returns the first matching row, or -1 when there is none; col must exist.
			if (dados.elementAt(i)[c].equals(v)) return i;
		}
		return -1;
	}

	// numa tabela de linhas fixas só contam as colunas editáveis
	boolean isRowEmpty(int row) {
		for (int j = 0; j < cols.length; j++) {
			if ((keyCol < 0 || cols[j].editable) && dados.elementAt(row)[j].length() > 0) return false;
		}
		return true;
	}

	boolean isEmpty() {
		for (int i = 0; i < dados.size(); i++) {
			if (!isRowEmpty(i)) return false;
		}
		return true;
	}

	TabError[] isIncompletAll(int row, String mask) {
		// A blank row is never incomplete. mask holds one letter per column and 'R' marks a
		// required one, so mask "-R" on the row ["x", ""] gives one error, for column 1.
		if (isRowEmpty(row)) return null;
		Vector<TabError> e = new Vector<TabError>();
		for (int j = 0; j < mask.length() && j < cols.length; j++) {
			if (mask.charAt(j) == 'R' && dados.elementAt(row)[j].length() == 0) e.add(new TabError(row, cols[j].col_name));
		}
		return e.isEmpty() ? null : e.toArray(new TabError[0]);
	}

	double getSum(String col) {
		return getSum(col, "");
	}

	// soma das linhas cuja calendarização começa por ano
	double getSum(String col, String ano) {
		int c = getColIndex(col);
		// Needs a column tagged calendario; an empty ano sums every row, and each value passes
		// through _lib.to_double.
		int cal = getColIndex("calendario");
		double s = 0;
		for (String r[] : dados) {
			if (ano.length() == 0 || r[cal].startsWith(ano)) s += _lib.to_double(r[c]);
		}
		return s;
	}

	void Clear() {
		if (keyCol >= 0) {
			// Fixed rows are kept and only their editable cells are blanked; a free table drops
			// all rows and gets n_rows blank ones back.
			for (int i = 0; i < dados.size(); i++) clearRow(i);
		} else {
			dados.removeAllElements();
			init_dados(n_rows);
		}
		if (handler != null) handler.fireTableDataChanged();
	}

	void ins_row_at(int i) {
		dados.insertElementAt(empty_row(), i);
		if (handler != null) handler.fireTableDataChanged();
	}

	// linhas "$soma(+a,+b,...)": soma das linhas a, b, ... em cada coluna numérica
	void autocalc() {
		// handler must be a CHTabQuadro whose row_autocalc is filled; entry i holds the formula
		// for row i, and null means a plain row.
		String calc[] = ((CHTabQuadro)handler).row_autocalc;
		for (int i = 0; i < calc.length; i++) {
			if (calc[i] == null) continue;
			// Strips all but digits and commas, so "$soma(+3,+4)" becomes "3,4", the indexes of
			// the source rows.
			String linhas[] = calc[i].replaceAll("[^0-9,]", "").split(",");
			for (int j = 0; j < cols.length; j++) {
				// Columns with no type, or marked disable_row_calc, are left untouched.
				if (cols[j].type == null || cols[j].disable_row_calc) continue;
				double s = 0;
				boolean vazio = true;
				for (String l : linhas) {
					String v = dados.elementAt(Integer.parseInt(l))[j];
					vazio &= v.length() == 0;
					s += _lib.to_double(v);
				}
				// When all sources are empty the result is empty; a whole sum is written without
				// decimals, so 2.5 + 1.5 gives "4", and any other sum is formatted by
				// _lib.to_string.
				dados.elementAt(i)[j] = vazio ? "" : s == Math.rint(s) ? "" + (long)s : _lib.to_string(s);
			}
		}
	}

	String xml() {
		// Commits an open cell edit first, so the typed value is in dados before it is written.
		if (handler != null) handler.stop_editing();
		// An empty table writes nothing unless force_xml is set.
		if (isEmpty() && !force_xml) return "";
		String s = "<" + tag + ">\n";
		for (int i = 0; i < dados.size(); i++) {
			// Blank rows are skipped, so a free table reloads with its rows closed up.
			if (isRowEmpty(i)) continue;
			s += "<row>\n";
			for (int j = 0; j < cols.length; j++) {
				if (!cols[j].xml) continue;
				String v = dados.elementAt(i)[j];
				s += _lib.xml_encode(cols[j].col_tag, v) + on_xml(cols[j].col_tag, i, v);
			}
			s += "</row>\n";
		}
		return s + "</" + tag + ">\n";
	}

	// cada valor passa por on_update; as linhas fixas vão pela coluna chave
	void read_xml(Element e) {
		Clear();
		int row = 0;
		for (Node r = e == null ? null : e.getFirstChild(); r != null; r = r.getNextSibling()) {
			if (!r.getNodeName().equals("row")) continue;
			// In a free table, row i is the i-th row element, and rows past the current size are
			// inserted.
			int i = row++;
			if (keyCol >= 0) {
				// A fixed table finds the row by the text of the key child; rows with no key, or a
				// key no row holds, are dropped.
				Element k = (Element)((Element)r).getElementsByTagName(cols[keyCol].col_tag).item(0);
				i = k == null ? -1 : lookup(cols[keyCol].col_tag, k.getTextContent());
				if (i < 0) continue;
			} else if (i >= dados.size()) {
				ins_row_at(i);
			}
			for (Node n = r.getFirstChild(); n != null; n = n.getNextSibling()) {
				int c = getColIndex(n.getNodeName());
				// Unknown tags, columns not written to XML, and the key column are ignored.
				if (c < 0 || !cols[c].xml || c == keyCol) continue;
				setColValue(cols[c].col_tag, i, n.getTextContent());
				on_update(cols[c].col_tag, i, n.getTextContent());
			}
		}
		if (handler != null) handler.fireTableDataChanged();
	}
}
