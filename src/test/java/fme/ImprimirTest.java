/*
 * Prints pages into an image in memory instead of to a printer. The first test sets up the handler
 * the way print_page does, but with no print dialog. It checks the header and page texts taken
 * from the caption, and that the Enquadramento page takes exactly two sheets. The second test lays
 * out the Balanço page and checks that it fits with no vertical scroll bar and takes two sheets.
 * It also checks that the first sheet ends on a table row boundary.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/* A página impressa em folhas, com cabeçalho e rodapés */
public class ImprimirTest {
	@Test
	public void imprimeAsFolhasDaPagina() throws Exception {
		TestApp.exemplo();
		Frame_Params p = CBData.Params.P;
		p.print_handler = new CHPrint(p);
		p.print_handler.start();
		p.print_handler.scaleToWidth(672);
		p.print_handler.margem_y = 50;
		p.print_handler.header = _lib.get_titulo(fmeFrame.Paginas.getCaption("Params"));
		assertEquals("ENQUADRAMENTO", p.print_handler.header);
		// The caption "1. Enquadramento" gives the title ENQUADRAMENTO and the page "Pág. 1".
		assertEquals("Pág. 1", _lib.get_pagina(fmeFrame.Paginas.getCaption("Params")));
		BufferedImage img = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB);
		PageFormat pf = new PageFormat();
		assertEquals(Printable.PAGE_EXISTS, p.print(img.createGraphics(), pf, 0));
		assertNotEquals(0, img.getRGB(200, 200));
		assertEquals(Printable.PAGE_EXISTS, p.print(img.createGraphics(), pf, 1));
		assertEquals(Printable.NO_SUCH_PAGE, p.print(img.createGraphics(), pf, 2));
	}

	// as 64 rubricas do Balanço em folhas, nenhuma escondida nem cortada entre duas, nenhuma folha em branco
	@Test
	public void imprimeTodasAsRubricasDoBalanco() throws Exception {
		// Index 6 is the Balanço page. validate lays it out so the table position measured below
		// is real.
		TestApp.start().jList_Paginas.setSelectedIndex(6);
		TestApp.frame.validate();
		Frame_Balanco_SNC p = (Frame_Balanco_SNC)fmeFrame.Paginas.getPage("Balanco_SNC");
		p.print_handler = new CHPrint(p);
		p.print_handler.start();
		p.print_handler.scaleToWidth((int)(1.05 * p.jPanel.getWidth()));
		p.print_handler.margem_y = 50;
		JTable t = p.getJTable_Balanco_Fixed();
		assertFalse(p.getJScrollPane_Balanco_Fixed().getVerticalScrollBar().isVisible());
		BufferedImage img = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB);
		PageFormat pf = new PageFormat();
		p.getContentPane().setSize(600, 2000);	// como a janela a estica, abaixo do que a página mostra
		assertEquals(Printable.PAGE_EXISTS, p.print(img.createGraphics(), pf, 1));
		assertEquals(Printable.NO_SUCH_PAGE, p.print(img.createGraphics(), pf, 2));
		// Table top inside the content pane, from which row boundaries are counted.
		int topo = SwingUtilities.convertPoint(t, 0, 0, p.getContentPane()).y;
		int y = p.print_handler.folha(p.getContentPane(), 700, 1);
		// The cut must fall within one 18-pixel row below 700 and on a row boundary. For example,
		// topo 65 and y 695 give 630, which is exactly 35 rows.
		assertTrue(y <= 700 && y > 700 - 18 && (y - topo) % 18 == 0);
	}
}
