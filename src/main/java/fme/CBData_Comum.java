package fme;

import org.w3c.dom.Element;

/* Base dos dados de cada quadro: registo (campos) ou tabela */
abstract class CBData_Comum {
	String tag = "";
	boolean started = false;

	public String getPagina() {
		return "";
	}

	public void on_external_update(String tag) {
	}

	abstract String xml();

	// e null: o ficheiro não tem este quadro
	abstract void read_xml(Element e);
}
