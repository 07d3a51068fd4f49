/*
 * Page for CBData.NivQual that places a note label above the table. It moves the table down by the
 * height of the label's row.
 */
package fme;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Frame_IdProm_3 extends Frame_Tabela {
	private static final long serialVersionUID = 1L;

	JLabel jLabel_NivQual_nota;

	public Frame_IdProm_3() {
		super("DISTRIBUIÇÃO DOS POSTOS DE TRABALHO POR NÍVEIS DE QUALIFICAÇÃO", 700, 205);
		jLabel_NivQual_nota = new JLabel();
		jLabel_NivQual_nota.setBounds(new Rectangle(15, 8, 400, 18));
		jLabel_NivQual_nota.setFont(fmeFrame.letra);
		jPanel.add(jLabel_NivQual_nota, null);
		// The scroll pane, the panel and h all grow or shift by the same 20 pixels, which keeps
		// the 18-pixel label clear of the table. h feeds getSize, so setSize(getSize()) applies
		// the taller frame.
		Rectangle r = jScrollPane.getBounds();
		r.y += 20;
		jScrollPane.setBounds(r);
		r = jPanel.getBounds();
		r.height += 20;
		jPanel.setBounds(r);
		h += 20;
		setSize(getSize());
	}

	public JTable getJTable_NivQual() {
		return jTable;
	}

	public JScrollPane getJScrollPane_NivQual() {
		return jScrollPane;
	}

	CBTabela tabela() {
		return CBData.NivQual;
	}

	CHValid_Grp validar() {
		return CBData.NivQual.validar(null, "");
	}
}
