package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/* Delete limpa a linha seleccionada; Insert acrescenta uma linha numa tabela sem linhas fixas */
class TableKeyListener extends KeyAdapter {
	CBTabela tab;

	TableKeyListener(CBTabela tab) {
		this.tab = tab;
	}

	public void keyPressed(KeyEvent e) {
		int row = tab.handler.j.getSelectedRow();
		// Keys are ignored while a cell is being edited.
		if (tab.handler.j.isEditing()) return;
		if (e.getKeyCode() == KeyEvent.VK_DELETE && row >= 0) {
			// Non-editable rows of a CHTabQuadro are never cleared.
			if (tab.handler instanceof CHTabQuadro && !((CHTabQuadro)tab.handler).row_editable[row]) return;
			tab.clearRow(row);
			tab.handler.fireTableRowsUpdated(row, row);
		}
		if (e.getKeyCode() == KeyEvent.VK_INSERT && tab.keyCol < 0) {
			// With no selection, the row is added at the end.
			tab.ins_row_at(row < 0 ? tab.dados.size() : row);
		}
	}
}
