/*
 * Page for the job-posts table in cbd_ptrabalho. That field is null until assigned from outside,
 * and tabela() and validar() need it set first.
 */
package fme;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Frame_PTrabalho extends Frame_Tabela {
	private static final long serialVersionUID = 1L;

	CBTabela_PTrabalho cbd_ptrabalho;

	public Frame_PTrabalho() {
		super("POSTOS DE TRABALHO DO PROMOTOR", 700, 280);
	}

	public JTable getJTable_PTrabalho() {
		return jTable;
	}

	public JScrollPane getJScrollPane_PTrabalho() {
		return jScrollPane;
	}

	CBTabela tabela() {
		return cbd_ptrabalho;
	}

	CHValid_Grp validar() {
		return cbd_ptrabalho.validar(null, "");
	}
}
