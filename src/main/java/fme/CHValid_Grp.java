package fme;

import java.util.Vector;

/* Grupo de mensagens da validação, com os seus subgrupos */
class CHValid_Grp {
	String titulo;
	CBData_Comum dados = null;
	Vector<CHValid_Msg> msgs = new Vector<CHValid_Msg>();
	Vector<CHValid_Grp> grps = new Vector<CHValid_Grp>();

	CHValid_Grp(String titulo) {
		this.titulo = titulo;
	}

	CHValid_Grp(CBData_Comum dados, String titulo) {
		this(titulo);
		this.dados = dados;
	}

	void add_msg(CHValid_Msg m) {
		msgs.add(m);
	}

	void add_grp(CHValid_Grp g) {
		grps.add(g);
	}

	// mensagens do tipo pedido ('E' erros, 'W' avisos), neste grupo e nos subgrupos
	int conta(char tipo) {
		int n = 0;
		for (CHValid_Msg m : msgs) if (m.tipo == tipo) n++;
		for (CHValid_Grp g : grps) n += g.conta(tipo);
		return n;
	}

	String html() {
		String s = "<b>" + titulo + "</b><ul>";
		for (CHValid_Msg m : msgs) {
			s += m.tipo == 'W' ? "<li><font color='#b06000'>Aviso: " : "<li><font color='#c00000'>Erro: ";
			s += m.texto.replace("<", "&lt;") + "</font></li>";
		}
		for (CHValid_Grp g : grps) s += "<li>" + g.html() + "</li>";
		if (msgs.isEmpty() && grps.isEmpty()) s += "<li>Sem erros nem avisos.</li>";
		return s + "</ul>";
	}
}
