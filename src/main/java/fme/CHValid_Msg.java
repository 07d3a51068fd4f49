package fme;

/* Uma mensagem da validação: erro, ou aviso ('W') */
class CHValid_Msg {
	static final String OBRIGATORIO = "preenchimento obrigatório";
	String campo;
	char tipo = 'E';
	String texto;

	CHValid_Msg(String campo, String texto) {
		this.campo = campo;
		this.texto = texto.replace("%o", OBRIGATORIO);
	}

	CHValid_Msg(String campo, char tipo, String texto) {
		this(campo, texto);
		this.tipo = tipo;
	}
}
