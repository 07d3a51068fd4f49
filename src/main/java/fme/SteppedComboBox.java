package fme;

import java.awt.Dimension;

import javax.swing.JComboBox;

/* Lista cuja janela de escolha pode ser mais larga do que a caixa: a janela toma a largura de getSize() */
class SteppedComboBox extends JComboBox {
	private static final long serialVersionUID = 1L;

	int popupWidth = 0;
	private boolean layingOut = false;

	void setPopupWidth(int w) {
		popupWidth = w;
	}

	public void doLayout() {
		// During layout getSize gives the real width, so the box lays out normally; outside layout
		// the popup reads the wider width.
		layingOut = true;
		super.doLayout();
		layingOut = false;
	}

	public Dimension getSize() {
		Dimension d = super.getSize();
		if (!layingOut) d.width = Math.max(d.width, popupWidth);
		return d;
	}
}
