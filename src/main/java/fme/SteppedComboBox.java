package fme;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/* Lista cuja janela de escolha pode ser mais larga do que a caixa */
class SteppedComboBox extends JComboBox {
	private static final long serialVersionUID = 1L;

	int popupWidth = 0;

	SteppedComboBox() {
		addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				Object p = getUI().getAccessibleChild(SteppedComboBox.this, 0);
				if (!(p instanceof JPopupMenu)) return;
				JScrollPane s = (JScrollPane)((JPopupMenu)p).getComponent(0);
				Dimension d = s.getPreferredSize();
				d.width = Math.max(popupWidth, getWidth());
				s.setPreferredSize(d);
				s.setMaximumSize(d);
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
	}

	void setPopupWidth(int w) {
		popupWidth = w;
	}
}
