package fme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/* Os dados da candidatura, criados uma vez depois das páginas; o ficheiro XML da candidatura */
class CBData {
	static CBRegisto_Dados DadosProjecto;
	static CBRegisto_Dados Promotor;
	static CBTabela_PromLocal PromLocal;
	static CBTabela_Dados Tecnicos2;
	static CBTabela_Dados PessoalSC2;
	static CBTabela_Dados QInv_CP;
	static CBTabela_Dados QInv_CP_Ext;
	static CBTabela_Dados Finan;

	static CBRegisto_Params Params;
	static CBTabela_QInv QInv;
	static CBTabela_Amortizacoes Amortizacoes;
	static CBTabela_PTrabalho PTrabalho;
	static CBTabela_NivQual NivQual;
	static CBTabela_Mercados Mercados;
	static CBTabela_Balanco_SNCFixed Balanco_SNC;

	static boolean reading_xml = false;
	static String investimento = "";
	static String elegivel = "";
	static String perc_internac = "";
	static String nuts_ii_101 = "";
	static String nuts_ii_102 = "";
	static String nuts_ii_103 = "";
	static String nuts_ii_104 = "";
	static String nuts_ii_105 = "";

	static Vector<CBData_Comum> todos = new Vector<CBData_Comum>();

	static void create() {
		String custos = "custo_0,custo_1,custo_2,custo_3,custo_total";
		DadosProjecto = new CBRegisto_Dados("DadosProjecto", "dt_inicio,dt_fim,inv_geral,inv_pessoal,investimento,elegivel");
		Promotor = new CBRegisto_Dados("Promotor", "nome,dt_inicio_act,carac_jur");
		PromLocal = new CBTabela_PromLocal();
		Tecnicos2 = new CBTabela_Dados("Tecnicos2", custos, null);
		PessoalSC2 = new CBTabela_Dados("PessoalSC2", custos, null);
		QInv_CP = new CBTabela_Dados("QInv_CP", "investimento,nuts_ii", null);
		QInv_CP_Ext = new CBTabela_Dados("QInv_CP_Ext", "investimento,nuts_ii", null);
		// With the keys "20,21", Finan starts with two fixed rows whose first column holds 20 and
		// 21, and a file can fill only those rows.
		Finan = new CBTabela_Dados("Finan", "linha,design,val_p1,val_0,val_1,val_2,val_3,val_4,val_5", "20,21");

		Params = new CBRegisto_Params();
		QInv = new CBTabela_QInv();
		Amortizacoes = new CBTabela_Amortizacoes();
		PTrabalho = new CBTabela_PTrabalho();
		NivQual = new CBTabela_NivQual();
		Mercados = new CBTabela_Mercados();
		Balanco_SNC = new CBTabela_Balanco_SNCFixed();

		todos.removeAllElements();
		CBData_Comum d[] = { DadosProjecto, Promotor, PromLocal, Tecnicos2, PessoalSC2, QInv_CP, QInv_CP_Ext, Finan,
				Params, QInv, Amortizacoes, PTrabalho, NivQual, Mercados, Balanco_SNC };
		for (CBData_Comum c : d) todos.add(c);

		Mercados.bind_updates();
		PTrabalho.bind_updates();
		Params.init();
	}

	static void write_xml(File f) throws Exception {
		Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
		w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<candidatura>\n");
		for (CBData_Comum c : todos) {
			// A block that is not started writes nothing, so its element is absent from the file.
			if (c.started) w.write(c.xml());
		}
		w.write("</candidatura>\n");
		w.close();
	}

	// lê o ficheiro para todos os quadros; devolve a mensagem do erro, ou null
	static String read_xml(File f) {
		Element raiz;
		try {
			DocumentBuilderFactory fb = DocumentBuilderFactory.newInstance();
			// With this feature, any file that carries a DOCTYPE declaration makes the parse fail,
			// and it is reported as unreadable.
			fb.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			raiz = fb.newDocumentBuilder().parse(f).getDocumentElement();
		} catch (Exception e) {
			return "O ficheiro não pode ser lido: " + e.getMessage();
		}
		if (!raiz.getNodeName().equals("candidatura")) return "O ficheiro não é uma candidatura.";
		// The finally block resets the flag even when a block throws while loading.
		reading_xml = true;
		try {
			for (CBData_Comum c : todos) {
				// getElementsByTagName searches all descendants, and item(0) is null when the tag
				// is missing; each read_xml takes null as an absent block and only clears itself.
				Element e = (Element)raiz.getElementsByTagName(c.tag).item(0);
				if (c.started) c.read_xml(e);
			}
		} finally {
			reading_xml = false;
		}
		// Derived values are recomputed only after every block has loaded, so they see the whole
		// file.
		if (Params.started) Params.after_open();
		if (QInv.started) QInv.calc_dados_projecto();
		return null;
	}
}
