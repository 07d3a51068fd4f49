/*
 * Header UI that paints a header of several rows from cells registered with add_col. Each cell
 * covers a span of columns and rows. setH sets the row count and the table given to the renderer,
 * and must be called before painting. The row count fixes the preferred height at 24 pixels per
 * row. paint places each cell by adding up the current widths of the columns before its span and
 * within it.
 */
package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumnModel;

/* Cabeçalho em várias linhas, com células que agrupam colunas (col conta as colunas mostradas) */
class GroupableTableHeaderUI extends BasicTableHeaderUI {
	static final int ALTURA_LINHA = 24;

	int rows = 1;
	JTable t;
	Vector<int[]> cells = new Vector<int[]>();
	Vector<String> texts = new Vector<String>();

	void setH(int rows, JTable t) {
		this.rows = rows;
		this.t = t;
	}

	void add_col(int col, int row, int colspan, int rowspan, String text) {
		cells.add(new int[] { col, row, colspan, rowspan });
		texts.add(text);
	}

	public Dimension getPreferredSize(JComponent c) {
		return new Dimension(header.getColumnModel().getTotalColumnWidth(), rows * ALTURA_LINHA);
	}

	public void paint(Graphics g, JComponent c) {
		TableColumnModel cm = header.getColumnModel();
		for (int i = 0; i < cells.size(); i++) {
			int cell[] = cells.get(i);
			int x = 0, w = 0;
			// The loop stops at the column count, so a span that runs past the last column is cut
			// off. For example, a cell at column 2 with colspan 3, over widths 50, 60, 70 and 80,
			// gets x 110 and w 150.
			for (int k = 0; k < cell[0] + cell[2] && k < cm.getColumnCount(); k++) {
				if (k < cell[0]) x += cm.getColumn(k).getWidth();
				else w += cm.getColumn(k).getWidth();
			}
			// Text that does not already start with <html> is wrapped in centred HTML. Callers can
			// therefore pass their own markup, or use <br> to break lines.
			String s = texts.get(i).startsWith("<html>") ? texts.get(i) : "<html><center>" + texts.get(i) + "</center></html>";
			Component r = header.getDefaultRenderer().getTableCellRendererComponent(t, s, false, false, -1, cell[0]);
			rendererPane.paintComponent(g, r, header, x, cell[1] * ALTURA_LINHA, w, cell[3] * ALTURA_LINHA, true);
		}
	}
}
