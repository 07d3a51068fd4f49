/*
 * Edits a market table in which each row pairs a type, a good or service and a country, each held
 * both as an id and as a description, with quantity and value for a pre-project year and for the
 * end year plus n_anos. Construction connects the page's JTable to a handler, a two-row grouped
 * header and combo or text editors, then narrows the page. Edits go through on_update, which keeps
 * each id and its description in step, and on_xml writes each description next to its id.
 * Parameter changes reach on_external_update, which relabels the year groups, and validar uses
 * those relabelled column names in its messages.
 */
package fme;

import java.awt.Dimension;
import java.awt.Rectangle;

class CBTabela_Mercados extends CBTabela {
	/**
	 * Page that owns the JTable and scroll pane; initialize also stores this table in the page's
	 * cbd_mercados field.
	 */
	Frame_Mercados	PgMercados;

	@Override
	public String getPagina() { return "Mercados"; }

	/**
	 * Only index 0 reports an empty list in validar.
	 */
	int tab_index = 0;
	/**
	 * Years added to the project end year in the second group label; with 1 and an end year of
	 * 2018 the label reads 2019.
	 */
	int n_anos = 1;

	/**
	 * Looks the page up by name. If there is none, initialize is skipped, so started is not set
	 * here and on_external_update and validar return early.
	 */
	CBTabela_Mercados () {
		this.tag = "Mercados";
		this.PgMercados = (Frame_Mercados) fmeFrame.Paginas.getPage("Mercados");

		if (this.PgMercados==null) return;

		initialize();
	}

	/**
	 * Used when the page and tab index are supplied; unlike the constructor above, the page is not
	 * checked for null before initialize.
	 */
	CBTabela_Mercados (Frame_Mercados p, int idx) {
		this.tag = "Mercados";
		this.tab_index = idx;
		this.PgMercados = p;

		initialize();
	}

	/**
	 * Registers for the candidacy year and the project end date, the two values on_external_update
	 * reads for the year labels.
	 */
	void bind_updates () {
		CBData.Params.bind_ano_cand_update(this);
		CBData.DadosProjecto.bind_dt_fim_update(this);
	}

	void initialize () {
		this.PgMercados.cbd_mercados = this;
		this.started = true;

		// Each id column sits just before its description column, and the four figure columns
		// carry number and value validators.
		this.cols = new CHTabColModel[10];
		this.cols[0] = new CHTabColModel ("tipo", "Tipo (id)", true, true, false, null);
		this.cols[1] = new CHTabColModel ("tipo_d", "Tipo", false, true, true, null);
		this.cols[2] = new CHTabColModel ("bem_serv", "Bem / Servi"+(char)231+"o (id)", true, true, false, null);
		this.cols[3] = new CHTabColModel ("bem_serv_d", "Bem / Servi"+(char)231+"o", false, true, true, null);
		this.cols[4] = new CHTabColModel ("pais", "Mercado (id)", true, true, false, null);
		this.cols[5] = new CHTabColModel ("pais_d", "Mercado (Pa"+(char)237+"s)", false, true, true, null);

		this.cols[6] = new CHTabColModel ("quant_pre", "Ano Pr"+(char)233+"-Proj. (Quant.)", true, true, true, CFLib.VLD_NUM_0);
		this.cols[7] = new CHTabColModel ("val_pre", "Ano Pr"+(char)233+"-Proj. (Valor)", true, true, true, CFLib.VLD_VALOR_0);
		this.cols[8] = new CHTabColModel ("quant_pos", "Ano Fim Proj. +" + this.n_anos + " (Quant.)", true, true, true, CFLib.VLD_NUM_0);
		this.cols[9] = new CHTabColModel ("val_pos", "Ano Fim Proj. +" + this.n_anos + " (Valor)", true, true, true, CFLib.VLD_VALOR_0);

		this.init_dados(13);

		this.init_handler(this.PgMercados.getJTable_Mercados());
		this.PgMercados.getJTable_Mercados().addKeyListener(new TableKeyListener(this));

		// The column width fractions below are taken from this width, which is read before the
		// scroll pane is narrowed at the end.
		this.handler.width = this.PgMercados.getJScrollPane_Mercados().getWidth();
		// Two header rows. add_col takes column, row, column span and row span, so the first three
		// labels span both rows and each year label spans two columns over Quant. and Valor; the
		// seven leaf columns match the seven columns configured below.
		this.ui = new GroupableTableHeaderUI();
		this.ui.setH(2, this.PgMercados.getJTable_Mercados());
		this.ui.add_col(0, 0, 1, 2, "Tipo");
		this.ui.add_col(1, 0, 1, 2, "Bem / Servi"+(char)231+"o");
		this.ui.add_col(2, 0, 1, 2, "<html><div align='center'>Mercado<br>(Pa"+(char)237+"s)</div></html>");
		this.ui.add_col(3, 0, 2, 1, "Ano Pr"+(char)233+"-Proj.");
		this.ui.add_col(3, 1, 1, 1, "Quant.");
		this.ui.add_col(4, 1, 1, 1, "Valor");
		this.ui.add_col(5, 0, 2, 1, "Ano Fim Proj.+" + this.n_anos);
		this.ui.add_col(5, 1, 1, 1, "Quant.");
		this.ui.add_col(6, 1, 1, 1, "Valor");
		this.PgMercados.getJTable_Mercados().getTableHeader().setUI(this.ui);

		// Descriptions are edited through combos fed by the same lookup tables that on_update
		// uses.
		this.handler.set_col_comboS (1, 0.06, null, CTabelas.TipoMercado, 1, 60);
		this.handler.set_col_comboS (3, 0.18, null, CTabelas.BensServicos, 1, 500);
		this.handler.set_col_comboS (5, 0.098, null, CTabelas.Pais, 1, 200);

		this.handler.set_col_text (6, 0.060, "R");
		this.handler.set_col_text (7, 0.100, "R");
		this.handler.set_col_text (8, 0.060, "R");
		this.handler.set_col_text (9, 0.100, "R");

		// reduz a largura do scrollpane, do painel e da frame
		Rectangle r = this.PgMercados.getJScrollPane_Mercados().getBounds();
		// The cut is 16 percent of the width, truncated, then doubled: 1000 pixels gives 160 * 2 =
		// 320, leaving 680, and the same amount comes off the panel and the page.
		int dif = (int)(r.width * 0.16) * 2;
		r.width -= dif;
		this.PgMercados.getJScrollPane_Mercados().setBounds(r);
		r = this.PgMercados.getJPanel_Mercados().getBounds();
		r.width -= dif;
		this.PgMercados.getJPanel_Mercados().setBounds(r);

		Dimension d = this.PgMercados.getSize();
		d.width -= dif;
		// The reduced page width is kept in w and becomes the preferred size.
		this.PgMercados.w = d.width;
		this.PgMercados.setSize(this.PgMercados.getSize());
		this.PgMercados.setPreferredSize(d);
		this.PgMercados.repaint();
	}

	@Override
	void on_update (String colname, int nRow, String v) {
		if (colname.equals("tipo_d")) {
			String tipo = "";
			if (v.length()>0) tipo = CTabelas.TipoMercado.lookup(1,v,0);
			setColValue("tipo", nRow, tipo);
		}
		if (colname.equals("tipo")) {
			// Type id 04 is not kept; the id is blanked, and the empty value then clears the
			// description too.
			if (v.equals("04")) {
				v = "";
				setColValue("tipo", nRow, "");
			}
			String tipo_d = "";
			if (v.length()>0) tipo_d = CTabelas.TipoMercado.lookup(0,v,1);
			setColValue("tipo_d", nRow, tipo_d);
		}
		if (colname.equals("bem_serv_d")) {
			String bem_serv = "";
			if (v.length()>0) bem_serv = CTabelas.BensServicos.lookup(1,v,0);
			setColValue("bem_serv", nRow, bem_serv);
		}
		if (colname.equals("bem_serv")) {
			String bem_serv_d = "";
			if (v.length()>0) bem_serv_d = CTabelas.BensServicos.lookup(0,v,1);
			setColValue("bem_serv_d", nRow, bem_serv_d);
		}
		if (colname.equals("pais_d")) {
			String pais = "";
			if (v.length()>0) pais = CTabelas.Pais.lookup(1,v,0);
			setColValue("pais", nRow, pais);
		}
		if (colname.equals("pais")) {
			String pais_d = "";
			if (v.length()>0) pais_d = CTabelas.Pais.lookup(0,v,1);
			setColValue("pais_d", nRow, pais_d);
		}
	}

	@Override
	String on_xml (String tag, int row, String v) {
		String s = "";
		if (tag.equals("tipo")) {
			s += _lib.xml_encode("tipo_d", getColValue("tipo_d", row));
		}
		if (tag.equals("bem_serv")) {
			s += _lib.xml_encode("bem_serv_d", getColValue("bem_serv_d", row));
		}
		if (tag.equals("pais")) {
			s += _lib.xml_encode("pais_d", getColValue("pais_d", row));
		}
		return s;
	}

	@Override
	public void on_external_update(String tag) {
		if (!this.started)
			return;

		this.ui = new GroupableTableHeaderUI();
		this.ui.setH(2, this.PgMercados.getJTable_Mercados());
		this.ui.add_col(0, 0, 1, 2, "Tipo");
		this.ui.add_col(1, 0, 1, 2, "Bem / Servi"+(char)231+"o");
		this.ui.add_col(2, 0, 1, 2, "<html><div align='center'>Mercado<br>(Pa"+(char)237+"s)</div></html>");
		this.ui.add_col(3, 1, 1, 1, "Quant.");
		this.ui.add_col(4, 1, 1, 1, "Valor");
		this.ui.add_col(5, 1, 1, 1, "Quant.");
		this.ui.add_col(6, 1, 1, 1, "Valor");
		// With ano_cand 2015, the pre-project group and columns 6 and 7 are named 2014, so validar
		// messages cite that year.
		if (!CBData.Params.getByName("ano_cand").v.equals("")) {
			int ano = (int)CBData.Params.getByName("ano_cand").valueAsDouble();
			this.ui.add_col(3, 0, 2, 1, ano-1+"");
			this.cols[6].col_name = ""+(ano-1)+" (Quant.)";
			this.cols[7].col_name = ""+(ano-1)+" (Valor)";
		} else {
			this.ui.add_col(3, 0, 2, 1, "Ano Pr"+(char)233+"-Proj.");
		}
		String dt_fim = CBData.DadosProjecto.getByName("dt_fim").v;
		// The first four characters of a 10-character end date are read as the year; with 2018 and
		// n_anos 1, the group and columns 8 and 9 are named 2019.
		if (!dt_fim.equals("")) {
			if (dt_fim.length() == 10) {
				int ano_fim = Integer.parseInt(dt_fim.substring(0,4));
				this.ui.add_col(5, 0, 2, 1, (ano_fim+this.n_anos)+"");
				this.cols[8].col_name = ""+(ano_fim+this.n_anos)+" (Quant.)";
				this.cols[9].col_name = ""+(ano_fim+this.n_anos)+" (Valor)";
			}
		} else {
			this.ui.add_col(5, 0, 2, 1, "Ano Fim Proj.+" + this.n_anos);
		}
		this.PgMercados.getJTable_Mercados().getTableHeader().setUI(this.ui);
	}

	/**
	 * Collects messages under a title extended by cp and creates the group when none is passed; a
	 * table that was never initialized returns it unchanged.
	 */
	CHValid_Grp validar (CHValid_Grp err_list, String cp) {
		String titulo = "Actividade econ"+(char)243+"mica por mercado";
		if (cp.length()>0) titulo += cp;
		if (err_list==null)
			err_list = new CHValid_Grp(this, titulo);

		if (!this.started) return err_list;

		if (isEmpty() && this.tab_index==0)
			err_list.add_msg(new CHValid_Msg("mercados", "Lista vazia"));

		int ano_cand = (int)CBData.Params.getByName("ano_cand").valueAsDouble();
		int ano_inicial = ano_cand;
		String v = CBData.Promotor.getByName("dt_inicio_act").v;
		if (v.length() == 10)
			ano_inicial = Integer.parseInt(v.substring(0,4));
		// idx_i is the first pre-project column that must be filled. With candidacy year 2015 and
		// a start in 2014, 6 - 0 = 6, so columns 6 and 7 are required; a start in 2015 gives 8 and
		// later starts give more, so neither is required; earlier starts give 4 or less, clamped
		// at 0, and both stay required. With no start date, ano_inicial equals ano_cand, which
		// gives 8.
		int idx_i = 6 - ((ano_cand - ano_inicial - 1)*2);
		if (idx_i < 0) idx_i = 0;
		for (int j = 0; j < this.dados.size(); j++) {
			// The mask has R at positions 1, 3 and 5, the description columns, and is checked
			// against row j by isIncompletAll.
			String mask = "-R-R-R----";
			TabError[] e = isIncompletAll(j,mask);
			for (int ii = 0; e!=null && ii < e.length; ii++)
				err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
			if (!isRowEmpty(j)) {
				for (int i = 6; i <= 7; i++) {
					String ano_s = this.cols[i].col_name;
					String s = this.dados.elementAt(j)[i];
					if (i >= idx_i && s.length() == 0) {
						// The column name is cleared of line breaks and header HTML so the message
						// reads as plain text.
						String _msg = "Linha "+(j+1)+" incompleta: "+ano_s+" - %o";
						_msg = _msg.replaceAll("\n", " ");
						_msg = _msg.replaceAll("<br>", " ");
						_msg = _msg.replaceAll("<html>", "");
						_msg = _msg.replaceAll("</html>", "");
						_msg = _msg.replaceAll("<div align='center'>", "");
						_msg = _msg.replaceAll("</div>", "");
						err_list.add_msg(new CHValid_Msg("mercados", _msg));
					}
				}
				// End-year figures are required on every non-empty row, whatever the start date.
				for (int i = 8; i <= 9; i++) {
					String ano_s = this.cols[i].col_name;
					String s = this.dados.elementAt(j)[i];
					if (s.length() == 0) {
						String _msg = "Linha "+(j+1)+" incompleta: "+ano_s+" - %o";
						_msg = _msg.replaceAll("\n", " ");
						_msg = _msg.replaceAll("<br>", " ");
						_msg = _msg.replaceAll("<html>", "");
						_msg = _msg.replaceAll("</html>", "");
						_msg = _msg.replaceAll("<div align='center'>", "");
						_msg = _msg.replaceAll("</div>", "");
						err_list.add_msg(new CHValid_Msg("mercados", _msg));
					}
				}
			}
		}

		return err_list;
	}
}
