package fme;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/* Arranca o programa como o main, uma vez, e fecha as caixas de mensagem, guardando o texto */
class TestApp {
	static fmeFrame frame;
	static Vector<String> dialogos = new Vector<String>();

	static fmeFrame start() throws Exception {
		// The program is started once per JVM; every test class shares the frame and the static
		// data.
		if (frame == null) {
			fmeFrame.main(new String[0]);
			// The empty task waits until the events queued by main have run.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			for (Frame f : Frame.getFrames()) if (f instanceof fmeFrame) frame = (fmeFrame)f;
			// Modal dialogs would block the test thread, so this thread closes them every 50 ms.
			// It is a daemon so it does not keep the JVM alive.
			Thread t = new Thread(() -> {
				while (true) {
					fecha();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
				}
			});
			t.setDaemon(true);
			t.start();
		}
		return frame;
	}

	static void fecha() {
		for (Window w : Window.getWindows()) {
			JOptionPane p = w instanceof JDialog && w.isShowing() ? find(w, JOptionPane.class) : null;
			if (p == null) continue;
			// Message text is kept in order of closing; tests check it by index.
			dialogos.add(String.valueOf(p.getMessage()));
			w.dispose();
		}
	}

	static <T> T find(Component c, Class<T> k) {
		if (k.isInstance(c)) return k.cast(c);
		if (c instanceof Container) for (Component f : ((Container)c).getComponents()) {
			T t = find(f, k);
			if (t != null) return t;
		}
		return null;
	}

	// o texto da janela de validação mostrada, que é fechada
	static String validacao() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && ((JDialog)w).getTitle().equals("Validação")) {
				// After dispose the component tree can still be read.
				w.dispose();
				JEditorPane p = find(w, JEditorPane.class);
				try {
					return p.getDocument().getText(0, p.getDocument().getLength());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		return null;
	}

	// o estado de partida: a candidatura de exemplo aberta
	static void exemplo() throws Exception {
		start();
		// Cleared so that dialog indexes start at 0 in each test.
		dialogos.clear();
		CBData.read_xml(new File("exemplo/candidatura.xml"));
	}

	// escreve na célula como o utilizador (coluna de cols)
	static void escreve(CBTabela t, int row, String col, Object v) {
		int c = t.getColIndex(col);
		// vis maps view columns to model columns. Setting through the JTable takes the same
		// validation path as a user edit.
		for (int i = 0; i < t.handler.vis.length; i++) if (t.handler.vis[i] == c) t.handler.j.setValueAt(v, row, i);
	}

	// todas as mensagens do grupo e subgrupos, uma por linha, com 'W:' antes dos avisos
	static String msgs(CHValid_Grp g) {
		String s = "";
		for (CHValid_Msg m : g.msgs) s += (m.tipo == 'W' ? "W:" : "") + m.texto + "\n";
		for (CHValid_Grp sub : g.grps) s += msgs(sub);
		return s;
	}
}
