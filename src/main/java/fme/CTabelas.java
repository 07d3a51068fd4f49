/*
 * Holds one shared CTabela per lookup list, each created once when the class is first used and
 * named by the string passed to it. Every page that reads these static fields gets the same
 * instance, so a change to a list is seen everywhere.
 */
package fme;

/* As tabelas de consulta; Estabs e EstabsF1 mostram os estabelecimentos do promotor (CBData.PromLocal) */
class CTabelas {
	static CTabela EEC = new CTabela("EEC");
	static CTabela TipoDesp = new CTabela("TipoDesp");
	static CTabela TipoMercado = new CTabela("TipoMercado");
	static CTabela BensServicos = new CTabela("BensServicos");
	static CTabela Pais = new CTabela("Pais");
	static CTabela AreasFunc = new CTabela("AreasFunc");
	static CTabela NiveisQual2 = new CTabela("NiveisQual2");
	static CTabela Actividades = new CTabela("Actividades");
	static CTabela ActivIDT = new CTabela("ActivIDT");
	static CTabela RubricasSNC = new CTabela("RubricasSNC");
	static CTabela Concelhos = new CTabela("Concelhos");
	static CTabela NUTS_II = new CTabela("NUTS_II");
	static CTabela TipoProj = new CTabela("TipoProj");
	static CTabela Estabs = new CTabela("Estabs");
	static CTabela EstabsF1 = new CTabela("EstabsF1");
}
