/*
 * Page for the markets table held in cbd_mercados. That field starts null, so it must be assigned
 * before tabela(), validar() or clear_page() are called.
 */
package fme;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Frame_Mercados extends Frame_Tabela {
	private static final long serialVersionUID = 1L;

	CBTabela_Mercados cbd_mercados;

	public Frame_Mercados() {
		super("ACTIVIDADE ECONÓMICA POR MERCADO", 990, 290);
	}

	public JTable getJTable_Mercados() {
		return jTable;
	}

	public JScrollPane getJScrollPane_Mercados() {
		return jScrollPane;
	}

	public JPanel getJPanel_Mercados() {
		return jPanel;
	}

	CBTabela tabela() {
		return cbd_mercados;
	}

	CHValid_Grp validar() {
		return cbd_mercados.validar(null, "");
	}
}
