/*
 * Main window. It reads the title from the configuration, builds the menus, creates the page set
 * and the data, lists the page captions on the left and shows the selected page on the right.
 * Selecting a list entry calls mostra, which records the shown page in pagina. The Imprimir,
 * Validar Página and Limpar actions act on that page. File actions read and write the candidatura
 * XML through CBData. Several fields are static so that pages and tests can reach the page set and
 * the menu items without an instance.
 */
package fme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/* A janela principal: a lista das páginas, a página escolhida e os menus */
public class fmeFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	// Arial, ou a Liberation Sans de medidas iguais onde não houver Arial
	static final String familia = java.util.Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()).contains("Arial") ? "Arial" : "Liberation Sans";
	static final Font letra = new Font(familia, Font.PLAIN, 11);
	static final Font letra_bold = new Font(familia, Font.BOLD, 11);
	static final Font letra_pequena = new Font(familia, Font.PLAIN, 9);
	static final Font letra_titulo = new Font(familia, Font.BOLD, 13);
	static final Font letra_titulo1 = new Font(familia, Font.BOLD, 16);
	static final Font letra_titulo2 = new Font(familia, Font.BOLD, 12);
	static final Font letra_titulo3 = new Font(familia, Font.PLAIN, 12);
	static final Color color_2 = new Color(150, 150, 150);
	/**
	 * Both images load from the fme package on the classpath when this class initialises.
	 */
	static final ImageIcon logoAcerca = new ImageIcon(fmeFrame.class.getResource("logo_acerca.png"));
	static final ImageIcon logoUE = new ImageIcon(fmeFrame.class.getResource("logo_ue.png"));
	/**
	 * Empty until the constructor reads it from the configuration. Page printing uses it as the
	 * footer text.
	 */
	static String title = "";

	/**
	 * Set in the constructor, so it is null until the first fmeFrame is built.
	 */
	static CPaginas Paginas;
	/**
	 * Static so tests can click the items directly. This class creates all of them except Abrir
	 * disabled.
	 */
	static JMenuItem jMenuFile_Abrir;
	static JMenuItem jMenuFile_Save;
	static JMenuItem jMenuFile_SaveAs;
	static JMenuItem jMenuFile_Imprimir;
	static JMenuItem jMenuAccoes_ValidarPagina;
	static JMenuItem jMenuAccoes_Validar;
	static JMenuItem jMenuAccoes_Limpar;
	static JMenuItem jMenuAccoes_Enviar;

	JList jList_Paginas;
	JScrollPane jScrollPane_Pagina = new JScrollPane();
	/**
	 * Tag of the shown page. Imprimir, Validar Página and Limpar act on it.
	 */
	String pagina = "";
	/**
	 * Null until a file is opened or saved. Gravar passes it to gravar, which asks for a file
	 * while it is still null. The chooser also opens in its folder.
	 */
	File ficheiro = null;

	public static void main(String[] args) {
		// The window is built on the event thread. Any exception during construction is printed,
		// shown in a dialog, and ends the process with status 1.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					new fmeFrame().setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, e.toString(), "fme", JOptionPane.ERROR_MESSAGE);
					System.exit(1);
				}
			}
		});
	}

	fmeFrame() throws Exception {
		title = CParseConfig.hconfig.getProperty("title");
		setTitle(title);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The menu listeners only read Paginas when clicked, so the bar can be built before the
		// page set exists.
		setJMenuBar(getJMenuBar_fme());

		// The list below takes its captions from Paginas.tags, so the page set must be created
		// before it.
		Paginas = new CPaginas();
		CBData.create();

		java.util.Vector<String> captions = new java.util.Vector<String>();
		for (String t : Paginas.tags) captions.add(Paginas.getCaption(t));
		jList_Paginas = new JList(captions);
		jList_Paginas.setFont(letra_bold);
		jList_Paginas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jList_Paginas.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// A cleared selection gives index -1. That case is ignored, so the shown page
				// stays.
				if (jList_Paginas.getSelectedIndex() >= 0) mostra(Paginas.tags.get(jList_Paginas.getSelectedIndex()));
			}
		});
		jScrollPane_Pagina.getVerticalScrollBar().setUnitIncrement(16);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(jList_Paginas), jScrollPane_Pagina);
		split.setDividerLocation(220);
		getContentPane().add(split, BorderLayout.CENTER);
		setSize(1250, 850);
		setLocationRelativeTo(null);
		// Selecting index 0 fires the listener, so the first page is shown as soon as the window
		// opens.
		jList_Paginas.setSelectedIndex(0);
	}

	void mostra(String tag) {
		pagina = tag;
		Component p = (Component)Paginas.getPage(tag);
		// Pages report a fixed size through getSize. Copying it into the preferred size makes the
		// scroll pane scroll over the whole page instead of squeezing it.
		p.setPreferredSize(p.getSize());
		p.setVisible(true);
		jScrollPane_Pagina.setViewportView(p);
	}

	private JMenuItem item(JMenu m, String texto, boolean activo, ActionListener a) {
		JMenuItem i = new JMenuItem(texto);
		i.setEnabled(activo);
		i.addActionListener(a);
		m.add(i);
		return i;
	}

	private JMenuBar getJMenuBar_fme() {
		JMenu f = new JMenu("Ficheiro");
		jMenuFile_Abrir = item(f, "Abrir", true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				abrir();
			}
		});
		jMenuFile_Save = item(f, "Gravar", false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				gravar(ficheiro);
			}
		});
		jMenuFile_SaveAs = item(f, "Gravar Como", false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				gravar(null);
			}
		});
		jMenuFile_Imprimir = item(f, "Imprimir", false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Paginas.getPage(pagina).print_page();
			}
		});
		JMenu a = new JMenu("Acções");
		jMenuAccoes_ValidarPagina = item(a, "Validar Página", false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mostra_validacao(Paginas.getPage(pagina).validar_pg());
			}
		});
		jMenuAccoes_Validar = item(a, "Validar", false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mostra_validacao(validar());
			}
		});
		jMenuAccoes_Limpar = item(a, "Limpar", false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Paginas.getPage(pagina).clear_page();
				// The repaint makes the cleared values show at once.
				repaint();
			}
		});
		jMenuAccoes_Enviar = item(a, "Enviar", false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CHValid_Grp grp = validar();
				// Only errors ('E') stop the send. Warnings alone still lead to the Gravar Como
				// dialog, and when there are errors the report is shown instead.
				if (grp.conta('E') > 0) mostra_validacao(grp);
				else gravar(null);
			}
		});
		JMenuBar mb = new JMenuBar();
		mb.add(f);
		mb.add(a);
		return mb;
	}

	// todas as páginas, pela ordem da configuração
	CHValid_Grp validar() {
		CHValid_Grp grp = new CHValid_Grp("Validação da candidatura");
		// Each page adds its own validar_pg group, so the report lists every page in Paginas.tags
		// order.
		for (String t : Paginas.tags) grp.add_grp(Paginas.getPage(t).validar_pg());
		return grp;
	}

	void mostra_validacao(CHValid_Grp grp) {
		JEditorPane t = new JEditorPane("text/html", "<html><body style='font-family:Arial;font-size:10px'>" + grp.html() + "</body></html>");
		t.setEditable(false);
		// Not modal, so the user can keep editing while the report is open.
		JDialog d = new JDialog(this, "Validação", false);
		d.getContentPane().add(new JScrollPane(t));
		d.setSize(new Dimension(700, 500));
		d.setLocationRelativeTo(this);
		d.setVisible(true);
	}

	JFileChooser chooser() {
		// With ficheiro set, the chooser opens in that file's folder. With null, it opens in its
		// default directory.
		JFileChooser fc = new JFileChooser(ficheiro);
		fc.setFileFilter(new FileNameExtensionFilter("Candidatura (*.xml)", "xml"));
		return fc;
	}

	void abrir() {
		JFileChooser fc = chooser();
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
		// read_xml returns null on success, or a message to show. ficheiro changes only on
		// success, so Gravar never targets a file that failed to load.
		String erro = CBData.read_xml(fc.getSelectedFile());
		if (erro != null) {
			JOptionPane.showMessageDialog(this, erro, "Abrir", JOptionPane.ERROR_MESSAGE);
			return;
		}
		ficheiro = fc.getSelectedFile();
		repaint();
	}

	// f null: pergunta o ficheiro (Gravar Como)
	void gravar(File f) {
		if (f == null) {
			JFileChooser fc = chooser();
			if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
			f = fc.getSelectedFile();
			// A name without a dot gets ".xml" added. For example, "cand" becomes "cand.xml",
			// while "cand.txt" is kept as it is.
			if (!f.getName().contains(".")) f = new File(f.getPath() + ".xml");
		}
		try {
			CBData.write_xml(f);
			// Only a write that succeeds makes f the current file. On an exception the message is
			// shown and the previous file stays current.
			ficheiro = f;
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Não foi possível gravar: " + e.getMessage(), "Gravar", JOptionPane.ERROR_MESSAGE);
		}
	}
}
