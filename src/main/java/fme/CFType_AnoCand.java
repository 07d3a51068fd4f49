package fme;

/* Ano de Referência: um ano; o intervalo aceite é verificado na validação */
class CFType_AnoCand extends CFType {
	static int ano_inicial = 1900;
	static int ano_final = 2100;

	CFType_AnoCand() {
		super("\\d{4}", 0, "Ano inválido (aaaa)");
	}
}
