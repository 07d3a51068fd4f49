package fme;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.Test;

/* J12: a página impressa em folhas, com cabeçalho e rodapés */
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
		assertEquals("Pág. 1", _lib.get_pagina(fmeFrame.Paginas.getCaption("Params")));
		BufferedImage img = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB);
		PageFormat pf = new PageFormat();
		assertEquals(Printable.PAGE_EXISTS, p.print(img.createGraphics(), pf, 0));
		assertNotEquals(0, img.getRGB(200, 200));
		assertEquals(Printable.PAGE_EXISTS, p.print(img.createGraphics(), pf, 1));
		assertEquals(Printable.NO_SUCH_PAGE, p.print(img.createGraphics(), pf, 2));
	}
}
