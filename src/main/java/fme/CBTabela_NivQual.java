/*
 * Holds a fixed nine-row table of jobs by qualification level: eight level rows with counts of
 * women and men, then a read-only total row. The rows are filled at start-up with their ids and
 * level names. Each edit recomputes that row's total and the last row's totals, whose women and
 * men sums come from an autocalc formula over the eight level rows. The candidacy year drives a
 * note on the page, and validar requires a non-zero grand total when the activity started before
 * that year.
 */
package fme;

class CBTabela_NivQual extends CBTabela {
	Frame_IdProm_3	PgNivQual;

	@Override
	public String getPagina() { return "IdProm_3"; }

	/**
	 * Looks the page up by name and skips initialize if it is absent.
	 */
	CBTabela_NivQual () {		
		this.PgNivQual = (Frame_IdProm_3) fmeFrame.Paginas.getPage("IdProm_3");

		if (this.PgNivQual==null) return;

		initialize();
	}

	CBTabela_NivQual (Frame_IdProm_3 p) {
		this.PgNivQual = p;

		initialize();
	}

	void initialize () {
		this.tag = "NivQual";
		this.started = true;

		this.cols = new CHTabColModel[5];
		this.cols[0] = new CHTabColModel ("nivel", "N"+(char)237+"vel (id)", true, false, false, null);
		this.cols[1] = new CHTabColModel ("nivel_d", "N"+(char)237+"vel", false, false, true, null);
		this.cols[2] = new CHTabColModel ("mulheres", "Mulheres", true, true, true, CFLib.VLD_INT);
		this.cols[3] = new CHTabColModel ("homens", "Homens", true, true, true, CFLib.VLD_INT);
		this.cols[4] = new CHTabColModel ("total", "Total", false, false, true, null);

		this.init_dados(9);

		this.init_handler (new CHTabQuadro(), this.PgNivQual.getJTable_NivQual());
		this.PgNivQual.getJTable_NivQual().addKeyListener(new TableKeyListener(this));

		// Column width fractions are taken from the scroll pane width minus 2.
		this.handler.width = this.PgNivQual.getJScrollPane_NivQual().getWidth()-2;
		this.handler.set_col (1, 0.728, null);
		this.handler.set_col_text (2, 0.090, "R");
		this.handler.set_col_text (3, 0.090, "R");
		this.handler.set_col_text (4, 0.095, "R");

		((CHTabQuadro) this.handler).start_rows();
		((CHTabQuadro) this.handler).row_editable[8] = false;
		// Column 0, the level id, is the key column.
		this.keyCol = 0;

		this.dados.elementAt(0)[0] = "Q1";
		this.dados.elementAt(1)[0] = "Q2";
		this.dados.elementAt(2)[0] = "Q3";
		this.dados.elementAt(3)[0] = "Q4";
		this.dados.elementAt(4)[0] = "Q5";
		this.dados.elementAt(5)[0] = "Q6";
		this.dados.elementAt(6)[0] = "Q7";
		this.dados.elementAt(7)[0] = "Q8";
		this.dados.elementAt(8)[0] = "-";

		this.dados.elementAt(0)[1] = "N"+(char)237+"vel 1 - Inferior ou igual ao 2"+(char)186+" Ciclo do Ensino B"+(char)225+"sico";
		this.dados.elementAt(1)[1] = "N"+(char)237+"vel 2 - 3"+(char)186+" Ciclo do Ensino B"+(char)225+"sico";
		this.dados.elementAt(2)[1] = "N"+(char)237+"vel 3 - Ensino Secund"+(char)225+"rio vocacionado para prosseguimento de estudos de n"+(char)237+"vel superior";
		this.dados.elementAt(3)[1] = "N"+(char)237+"vel 4 - Ensino Secund"+(char)225+"rio acrescido de est"+(char)225+"gio profissional";
		this.dados.elementAt(4)[1] = "N"+(char)237+"vel 5 - Qualifica"+(char)231+(char)227+"o de n"+(char)237+"vel p"+(char)243+"s-secund"+(char)225+"rio n"+(char)227+"o superior";
		this.dados.elementAt(5)[1] = "N"+(char)237+"vel 6 - Licenciatura";
		this.dados.elementAt(6)[1] = "N"+(char)237+"vel 7 - Mestrado";
		this.dados.elementAt(7)[1] = "N"+(char)237+"vel 8 - Doutoramento";
		this.dados.elementAt(8)[1] = "Total";

		((CHTabQuadro) this.handler).row_autocalc[8] = "$soma(+0,+1,+2,+3,+4,+5,+6,+7)";

		CBData.Params.bind_ano_cand_update(this);
	}

	@Override
	void on_update (String tag, int nRow, String v) {
		// autocalc runs first so that the last row's women and men sums are current before its
		// total is read below.
		autocalc();

		int total = 0;
		int mulheres = _lib.numUnNull(this.dados.elementAt(nRow)[getColIndex("mulheres")]);
		int homens = _lib.numUnNull(this.dados.elementAt(nRow)[getColIndex("homens")]);
		// Example: 3 women and 4 men give 7; a total of zero is shown blank rather than as 0.
		total = homens+mulheres;

		if (total>0)
			this.dados.elementAt(nRow)[getColIndex("total")] = Integer.toString(total);
		else
			this.dados.elementAt(nRow)[getColIndex("total")] = "";

		// The last row is recomputed on every edit, because a change to any level changes its
		// sums.
		int mulheres_t = _lib.numUnNull(this.dados.elementAt(this.dados.size()-1)[getColIndex("mulheres")]);
		int homens_t = _lib.numUnNull(this.dados.elementAt(this.dados.size()-1)[getColIndex("homens")]);
		int total_t = homens_t + mulheres_t;
		if (total_t>0)
			this.dados.elementAt(this.dados.size()-1)[getColIndex("total")] = Integer.toString(total_t);
		else
			this.dados.elementAt(this.dados.size()-1)[getColIndex("total")] = "";

		this.handler.j.repaint();
	}

	@Override
	public void on_external_update(String tag) {
		if (!this.started)
			return;

		// Actualiza a nota com o ano anterior ao da candidatura.
		if (tag.equals("ano_cand")) {
			// For candidacy year 2015 the note refers to 2014; a year of 0 or less clears the
			// note.
			int ano = (int)CBData.Params.getByName("ano_cand").valueAsDouble();
			if (ano > 0)
				this.PgNivQual.jLabel_NivQual_nota.setText("(referente ao ano "+(ano-1)+")");
			else
				this.PgNivQual.jLabel_NivQual_nota.setText("");
		}
	}

	CHValid_Grp validar (CHValid_Grp err_list, String cp) {
		String titulo = "Distribui"+(char)231+(char)227+"o dos Postos de Trabalho por N"+(char)237+"veis de Qualifica"+(char)231+(char)227+"o";
		if (cp.length()>0) titulo += cp;
		if (err_list==null)
			err_list = new CHValid_Grp(this, titulo);

		// The grand total is read from row 8.
		String total = getColValue("total", 8);
		int ano_cand = (int)CBData.Params.getByName("ano_cand").valueAsDouble();
		int ano = ano_cand;
		String v = CBData.Promotor.getByName("dt_inicio_act").v;
		if (v.length() == 10)
			ano = Integer.parseInt(v.substring(0,4));

		// With candidacy year 2015, a start in 2014 or earlier requires a non-zero total. A later
		// start, or no 10-character start date (ano stays 2015), skips the check.
		if (ano <= (ano_cand-1) && (total.length()==0 || (total.length()>0 && Integer.parseInt(total)==0)))
			err_list.add_msg(new CHValid_Msg("niv_qual", "%o"));

		return err_list;
	}
}
