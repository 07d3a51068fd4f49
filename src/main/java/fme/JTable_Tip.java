package fme;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

/* Tabela que mostra como dica o texto da célula com mais de n caracteres */
class JTable_Tip extends JTable {
	private static final long serialVersionUID = 1L;

	int n;

	JTable_Tip(int n) {
		this.n = n;
	}

	public String getToolTipText(MouseEvent e) {
		int r = rowAtPoint(e.getPoint());
		int c = columnAtPoint(e.getPoint());
		// Outside the rows or columns the index is -1; null shows no tip, as does text of n
		// characters or fewer.
		Object v = r < 0 || c < 0 ? null : getValueAt(r, c);
		return v != null && v.toString().length() > n ? v.toString() : null;
	}
}
