package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/* Impressão de uma página: à largura pedida, com cabeçalho e rodapés, em tantas folhas quantas precise */
class CHPrint {
	Component page;
	double largura = 1;
	int margem_y = 30;
	String header = "";
	String footer_medida = "";
	String footer_pag = "";
	String footer_promotor = "";

	CHPrint(Pagina_Base page) {
		this.page = (Component)page;
	}

	// dispõe a página como no ecrã, mesmo que ainda não tenha sido mostrada
	void start() {
		page.setSize(page.getSize());
		page.validate();
		largura = page.getWidth();
	}

	void scaleToWidth(int w) {
		largura = w;
	}

	void print_page() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable((Printable)page);
		if (!job.printDialog()) return;
		try {
			job.print();
		} catch (PrinterException e) {
			String causa = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
			JOptionPane.showMessageDialog(null, "Não foi possível imprimir: " + causa, "Imprimir", JOptionPane.ERROR_MESSAGE);
		}
	}

	int print(Graphics g, PageFormat pf, int i) {
		Container c = ((JInternalFrame)page).getContentPane();
		double s = pf.getImageableWidth() / largura;
		double alt = (pf.getImageableHeight() - 2 * margem_y) / s;	// altura da página que cabe numa folha
		int y0 = folha(c, alt, i), y1 = folha(c, alt, i + 1);
		int fim = 0;	// o fundo do que a página mostra, que pode ser mais baixo que ela
		for (Component k : c.getComponents()) fim = Math.max(fim, k.getY() + k.getHeight());
		if (y0 >= fim) return Printable.NO_SUCH_PAGE;

		Graphics2D g2 = (Graphics2D)g.create();
		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.setColor(Color.black);
		g2.setFont(fmeFrame.letra_bold);
		g2.drawString(header, 0, margem_y / 2);
		int w = (int)pf.getImageableWidth();
		int y = (int)pf.getImageableHeight() - 4;
		String pag = footer_pag + " (" + (i + 1) + ")";
		g2.setFont(fmeFrame.letra_pequena);
		g2.drawString(footer_medida, 0, y - 12);
		g2.drawString(footer_promotor, 0, y);
		g2.drawString(pag, w - g2.getFontMetrics().stringWidth(pag), y);

		g2.translate(0, margem_y);
		g2.scale(s, s);
		g2.translate(0, -y0);
		g2.clip(new Rectangle2D.Double(0, y0, largura, y1 - y0));
		c.printAll(g2);
		g2.dispose();
		return Printable.PAGE_EXISTS;
	}

	// onde começa a folha i: cada folha acaba onde a seguinte começa, sem cortar uma linha de tabela
	int folha(Container c, double alt, int i) {
		int y = 0;
		for (int n = 0; n < i; n++) {
			int fim = (int)(y + alt), corte = corte(c, c, fim);
			y = corte > y ? corte : fim;
		}
		return y;
	}

	// y, ou o início da linha de uma tabela visível que y cortaria
	int corte(Container c, Component k, int y) {
		if (k instanceof JTable && k.getParent() instanceof JViewport) {
			JTable t = (JTable)k;
			int ty = y - SwingUtilities.convertPoint(t, 0, 0, c).y;
			int r = t.rowAtPoint(new Point(0, ty));
			Rectangle v = ((JViewport)t.getParent()).getViewRect();
			if (r >= 0 && ty >= v.y && ty < v.y + v.height) return y - ty + t.getCellRect(r, 0, true).y;
		}
		if (k instanceof Container) for (Component f : ((Container)k).getComponents()) y = corte(c, f, y);
		return y;
	}
}
