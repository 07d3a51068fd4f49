/*
 * Base for pages that show one table under a title. The constructor lays out the title, a bordered
 * panel and a scroll pane at absolute positions, computed from the frame width and the table
 * height. Subclasses supply the data table and its validation through tabela and validar, which
 * clear_page and validar_pg call. The main window drives the Pagina_Base methods. print_page
 * creates the CHPrint handler that print then uses, so print must come after print_page.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/* Página com um quadro em tabela, no estilo de Frame_Params */
abstract class Frame_Tabela extends JInternalFrame implements Pagina_Base {
	private static final long serialVersionUID = 1L;

	CHPrint print_handler;
	String tag = "";
	int w;
	int h;
	JPanel jContentPane;
	JLabel jLabel_Titulo;
	JPanel jPanel;
	JScrollPane jScrollPane;
	JTable jTable;

	Frame_Tabela(String titulo, int w, int altura_tabela) {
		this.w = w;
		// Table height plus 100 leaves room for the panel at y 50, its extra 30 and a 20-pixel
		// bottom margin. For example, a height of 310 gives h 410, and the panel ends at y 390.
		h = altura_tabela + 100;
		jLabel_Titulo = new JLabel("   " + titulo);
		jLabel_Titulo.setBounds(new Rectangle(15, 10, w - 30, 31));
		jLabel_Titulo.setFont(fmeFrame.letra_titulo);
		jLabel_Titulo.setBorder(BorderFactory.createEtchedBorder());

		jTable = new JTable();
		jTable.setRowHeight(18);
		jTable.setFont(fmeFrame.letra);
		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		jScrollPane = new JScrollPane(jTable);
		// The scroll pane is 30 pixels narrower than the panel and starts 15 pixels in, which
		// gives a 15-pixel margin on each side. Its top at 15 plus its height stays inside the
		// panel's height plus 30.
		jScrollPane.setBounds(new Rectangle(15, 15, w - 60, altura_tabela));

		jPanel = new JPanel();
		jPanel.setLayout(null);
		jPanel.setBounds(new Rectangle(15, 50, w - 30, altura_tabela + 30));
		jPanel.setBorder(BorderFactory.createEtchedBorder());
		jPanel.add(jScrollPane, null);

		jContentPane = new JPanel();
		jContentPane.setLayout(null);
		jContentPane.add(jLabel_Titulo, null);
		jContentPane.add(jPanel, null);
		setContentPane(jContentPane);
		setResizable(false);
		setBorder(null);
		setSize(getSize());
	}

	/**
	 * Reports w and h rather than the current bounds. Because of this, setSize(getSize()) and the
	 * main window's setPreferredSize pin the frame to the computed size. A subclass that changes h
	 * must call setSize again.
	 */
	public Dimension getSize() {
		return new Dimension(w, h);
	}

	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	abstract CBTabela tabela();

	abstract CHValid_Grp validar();

	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		print_handler.scaleToWidth((int)(1.05 * jPanel.getWidth()));
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeFrame.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	/**
	 * print_handler is null until print_page has run, so the printing system must call this only
	 * after print_page.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		tabela().Clear();
	}

	public CHValid_Grp validar_pg() {
		// The outer group takes the page caption as its title and wraps the table's own validation
		// group.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
		grp.add_grp(validar());
		return grp;
	}
}
