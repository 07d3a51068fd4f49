/*
 * Shared validator instances for fields and table columns: each CFType pairs a regex that the
 * whole value must match with an optional maximum and an error message. VLD_NUM_0 is the same
 * object as VLD_INT, and the percentage types cap at 100, so "100.5" fails even though it matches
 * the pattern.
 */
package fme;

/* Os tipos de valor dos campos e colunas */
class CFLib {
	static final CFType_AnoCand VLD_ANO_CAND = new CFType_AnoCand();
	static final CFType_Data VLD_DATA = new CFType_Data();
	static final CFType VLD_ANO_MES = new CFType("\\d{4}-(0[1-9]|1[0-2])", 0, "Ano-mês inválido (aaaa-mm)");
	static final CFType VLD_INT = new CFType("\\d{1,9}", 0, "Número inteiro inválido");
	static final CFType VLD_NUM_0 = VLD_INT;
	static final CFType VLD_VALOR = new CFType("\\d{1,12}(\\.\\d{1,2})?", 0, "Valor inválido (até duas casas decimais, ex.: 1250.50)");
	static final CFType VLD_VALOR_0 = new CFType("\\d{1,12}", 0, "Valor inválido (sem casas decimais)");
	static final CFType VLD_PERC = new CFType("\\d{1,3}(\\.\\d{1,2})?", 100, "Percentagem inválida (0 a 100)");
	static final CFType VLD_PERC_0 = new CFType("\\d{1,3}", 100, "Percentagem inválida (0 a 100, sem casas decimais)");
}
