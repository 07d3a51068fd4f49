package fme;

import java.awt.print.Printable;
import java.util.HashMap;

/* O que a janela principal pede a cada página */
interface Pagina_Base extends Printable {
	/**
	 * Printable, so the page itself draws its printed sheets.
	 */
	void set_params(String tag, HashMap params);
	void print_page();
	void clear_page();
	CHValid_Grp validar_pg();
}
