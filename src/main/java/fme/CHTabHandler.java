/*
 * Acts as the Swing table model for one CBTabela. start binds it to a JTable, maps the visible
 * columns to view columns through vis, and installs a header tall enough for multi-line names.
 * Reads come straight from the shared dados rows. Edits go through setValueAt, which trims and
 * validates the value against the column type, then writes it into dados and calls the block's
 * on_update. The set_col methods size columns as a fraction of width and fit renderers or
 * combo-box editors, so start must run before them.
 */
package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/* Liga o quadro à JTable: mostra as colunas visíveis, valida e guarda o que se escreve */
class CHTabHandler extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	CBTabela tab;
	JTable j;
	int width = 0;
	/**
	 * vis[i] is the cols index shown at view column i; with columns visible, hidden, visible it is
	 * {0, 2}.
	 */
	int vis[];

	void start(CBTabela t, JTable jt) {
		tab = t;
		j = jt;
		Vector<Integer> v = new Vector<Integer>();
		for (int i = 0; i < t.cols.length; i++) if (t.cols[i].visible) v.add(i);
		vis = new int[v.size()];
		for (int i = 0; i < vis.length; i++) vis[i] = v.get(i);
		j.setModel(this);
		j.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// cabeçalho com a altura dos nomes de várias linhas
		j.setTableHeader(new JTableHeader(j.getColumnModel()) {
			private static final long serialVersionUID = 1L;

			public Dimension getPreferredSize() {
				Dimension d = super.getPreferredSize();
				// Allows 15 pixels per <br>-separated line plus 4, so a three-line name asks for
				// 49.
				for (int c : vis) d.height = Math.max(d.height, 15 * tab.cols[c].col_name.split("<br>").length + 4);
				return d;
			}
		});
		j.getTableHeader().setFont(fmeFrame.letra);
		j.getTableHeader().setReorderingAllowed(false);
	}

	// coluna de cols -> coluna mostrada
	TableColumn column(int col) {
		// Returns null for a hidden column.
		for (int i = 0; i < vis.length; i++) if (vis[i] == col) return j.getColumnModel().getColumn(i);
		return null;
	}

	public int getRowCount() {
		return tab.dados.size();
	}

	public int getColumnCount() {
		return vis.length;
	}

	public String getColumnName(int c) {
		return "<html><center>" + tab.cols[vis[c]].col_name + "</center></html>";
	}

	public Class<?> getColumnClass(int c) {
		return tab.cols[vis[c]].is_check ? Boolean.class : String.class;
	}

	public Object getValueAt(int r, int c) {
		String v = tab.dados.elementAt(r)[vis[c]];
		// Check columns store "S" for true, and any other text shows as unchecked.
		return tab.cols[vis[c]].is_check ? Boolean.valueOf(v.equals("S")) : v;
	}

	public boolean isCellEditable(int r, int c) {
		return tab.cols[vis[c]].editable;
	}

	public void setValueAt(Object o, int r, int c) {
		CHTabColModel m = tab.cols[vis[c]];
		// A check box writes "S" or empty; other values become trimmed text, with null becoming
		// empty.
		String v = m.is_check ? (Boolean.TRUE.equals(o) ? "S" : "") : o == null ? "" : o.toString().trim();
		// An unchanged value returns early, so on_update fires only on real changes.
		if (v.equals(tab.dados.elementAt(r)[vis[c]])) return;
		// A non-empty value that the type rejects is reported and dropped, and the old cell value
		// stays.
		if (m.type != null && v.length() > 0 && !m.type.valida(v)) {
			JOptionPane.showMessageDialog(null, m.type.erro + ": " + v, "Valor inválido", JOptionPane.ERROR_MESSAGE);
			return;
		}
		tab.dados.elementAt(r)[vis[c]] = v;
		tab.on_update(m.col_tag, r, v);
		j.repaint();
	}

	void set_col(int col, double frac, String align) {
		TableColumn tc = column(col);
		if (tc == null) return;
		// width must be set beforehand, or every column gets 0; frac 0.25 of width 400 gives 100.
		tc.setPreferredWidth((int)(frac * width));
		DefaultTableCellRenderer r = new DefaultTableCellRenderer();
		r.setHorizontalAlignment("C".equals(align) ? SwingConstants.CENTER : "R".equals(align) ? SwingConstants.RIGHT : SwingConstants.LEFT);
		tc.setCellRenderer(r);
	}

	void set_col_text(int col, double frac, String align) {
		set_col(col, frac, align);
	}

	void set_col_check(int col, double frac) {
		// Keeps the default Boolean renderer that getColumnClass selects; col must be visible.
		column(col).setPreferredWidth((int)(frac * width));
	}

	SteppedComboBox set_col_comboS(int col, double frac, String align, CTabela t, int show, int popup) {
		return combo(col, frac, align, t, show, popup, 'S');
	}

	SteppedComboBox set_col_comboD(int col, double frac, String align, CTabela t, int show, int popup) {
		return combo(col, frac, align, t, show, popup, 'D');
	}

	SteppedComboBox set_col_comboFD(int col, double frac, String align, CTabela t, int show, int popup) {
		return combo(col, frac, align, t, show, popup, 'F');
	}

	// S: lista fixa; D: relida da tabela ao editar; F: relida para a linha (estabelecimentos do QInv)
	private SteppedComboBox combo(int col, double frac, String align, final CTabela t, final int show, int popup, final char modo) {
		set_col(col, frac, align);
		final SteppedComboBox cbo = new SteppedComboBox();
		cbo.setFont(fmeFrame.letra);
		cbo.setPopupWidth(popup);
		t._populateComboBox(cbo, show);
		column(col).setCellEditor(new DefaultCellEditor(cbo) {
			private static final long serialVersionUID = 1L;

			public Component getTableCellEditorComponent(JTable table, Object value, boolean sel, int row, int c) {
				// Mode 'D' refills the list each time a cell opens, so it follows later changes in
				// the lookup table.
				if (modo == 'D') t._populateComboBox(cbo, show);
				// Mode 'F' requires tab to be a CBTabela_QInv and lets it fill the list for the
				// edited row.
				if (modo == 'F') ((CBTabela_QInv)tab)._filter_populate_estabs(cbo, row);
				return super.getTableCellEditorComponent(table, value, sel, row, c);
			}
		});
		return cbo;
	}

	void repaint_col_names() {
		// Each TableColumn keeps its own header value, taken when the columns were created, so
		// changed names must be set again.
		for (int c = 0; c < vis.length; c++) j.getColumnModel().getColumn(c).setHeaderValue(getColumnName(c));
		j.getTableHeader().repaint();
	}

	void stop_editing() {
		// Commits the open editor so its value passes through setValueAt before the data is read.
		if (j.isEditing()) j.getCellEditor().stopCellEditing();
	}
}
