package fme;

/* Tipo de um valor escrito: formato e, quando max > 0, o valor máximo */
class CFType {
	String formato;
	double max;
	String erro;

	CFType(String formato, double max, String erro) {
		this.formato = formato;
		this.max = max;
		this.erro = erro;
	}

	boolean valida(String s) {
		return s.matches(formato) && (max <= 0 || _lib.to_double(s) <= max);
	}
}
