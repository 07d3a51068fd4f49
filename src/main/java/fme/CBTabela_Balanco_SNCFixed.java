/*
 * Builds the fixed part of the balance sheet table: a 64-row grid with only a code column and a
 * label column, bound to a JTable that the balance sheet page supplies. Both constructors end in
 * initialize, which creates the columns, the rows and a CHTabQuadro handler, and then fills every
 * row with a code and a Portuguese label. Rows 0, 28 and 43 are section headings. Those headings
 * and the total rows 1, 13, 27, 42, 44, 50, 62 and 63 are marked read-only. Each of those total
 * rows gets a formula string listing the row indices it combines, and some formulas name other
 * totals: row 27 lists rows 1 and 13, and row 63 lists rows 42 and 62.
 */
package fme;

/*Gestao da Tabela do Balanco SNC (colunas fixas)*/
class CBTabela_Balanco_SNCFixed extends CBTabela {

    /**
     * Page that owns the JTable, its scroll pane and the year count used by initialize. It stays
     * null only when the no-argument constructor cannot find the page, and in that case initialize
     * is never run.
     */
    Frame_Balanco_SNC balancoFrame;

    /**
     * Returns the same page key that the no-argument constructor looks up and that initialize
     * stores in tag, so all three must stay the same text.
     */
    public String getPagina() {
        return "Balanco_SNC";
    }

    /**
     * Stays 0 unless the two-argument constructor is used; that constructor copies its orient
     * argument here as given.
     */
    int tab_index = 0;

    /**
     * Default of 3 is only a starting value; initialize replaces it with the page's own n_anos
     * before anything else in this class reads it.
     */
    int n_anos = 3;

    /**
     * Finds the balance sheet page through the shared page registry instead of taking it as an
     * argument.
     */
    CBTabela_Balanco_SNCFixed() {
        // The cast requires the registered page to be a Frame_Balanco_SNC; any other type under
        // this key throws ClassCastException here.
        this.balancoFrame = (Frame_Balanco_SNC) fmeFrame.Paginas.getPage("Balanco_SNC");
        // When the page is not registered yet, the object is left half-built: initialize does not
        // run, so cols, dados and handler are not set up by this class.
        if (this.balancoFrame == null) {
            return;
        }
        // Reached only with a non-null frame, which initialize needs from its third statement on.
        initialize();
    }
    
    /**
     * Lets the page pass itself in directly, which avoids the registry lookup and its null case; f
     * must not be null, or initialize fails when it reads f.n_anos.
     */
    CBTabela_Balanco_SNCFixed(Frame_Balanco_SNC f, int orient) {
        this.balancoFrame = f;
        // Stored without any range check; nothing else in this class reads it.
        this.tab_index = orient;
        // Called after both fields are assigned, because initialize reads balancoFrame right away.
        initialize();
    }
    
    /**
     * Precondition: balancoFrame is non-null. The steps must run in order, because each one uses
     * what the one before it set up: columns, then rows, then handler, then per-row flags and
     * text.
     */
    void initialize() {
        tag     = "Balanco_SNC";
        started = true;
        // Copies the year count from the page, so the table and the page agree on it.
        n_anos  = balancoFrame.n_anos;
        
        // Only two columns, the code and the label. Every row written below fills exactly indices
        // 0 and 1, so adding or removing a column means changing those writes as well.
        cols = new CHTabColModel[2];

        // The code column; its first and third flags are the reverse of the label column's, while
        // the second flag and the last argument match.
        cols[0] = new CHTabColModel("conta",    "Conta",    true, false, false, null  );
        // The label column that shows the item text; the handler configures it through column
        // index 1 below.
        cols[1] = new CHTabColModel("conta_d",  "Rubricas", false, false, true,  null );

        // Creates 64 rows, numbered 0 to 63. Every index written later for codes, labels,
        // read-only flags and formulas must fall in that range, so changing the count means
        // revisiting all of them.
        init_dados(64); //nr de linhas
        
        // Binds a CHTabQuadro handler to the page's fixed table. The later casts of handler to
        // CHTabQuadro depend on this exact type.
        init_handler(new CHTabQuadro(), balancoFrame.getJTable_Balanco_Fixed() );
        // The key listener goes on the same JTable the handler was bound to, so keyboard events
        // reach this table object.
        balancoFrame.getJTable_Balanco_Fixed().addKeyListener(new TableKeyListener(this));

        // Takes the scroll pane's current pixel width. In Swing this is 0 when the pane has not
        // been laid out yet, so the width depends on whether the page is already showing.
        handler.width = balancoFrame.getJScrollPane_Balanco_Fixed().getWidth();
        // Configures column 1, the label column, with a value of 1.0 and no third argument, after
        // the handler has been given its width.
        handler.set_col_text(1, 1.0, null );

        // Both columns hold text (codes and labels), so both are kept out of row calculations.
        // This must come after init_handler, because it changes the column models that the handler
        // now uses.
        cols[0].disable_row_calc = true;
        // Same setting for the label column; with both columns flagged, no shown column takes part
        // in row calculations.
        cols[1].disable_row_calc = true;
    
        ((CHTabQuadro)handler).start_rows();

        ((CHTabQuadro)handler).row_editable[0]   = false;
        ((CHTabQuadro)handler).row_editable[1]   = false;
        ((CHTabQuadro)handler).row_editable[13]  = false;
        ((CHTabQuadro)handler).row_editable[27]  = false;
        ((CHTabQuadro)handler).row_editable[28]  = false;
        ((CHTabQuadro)handler).row_editable[42]  = false;
        ((CHTabQuadro)handler).row_editable[43]  = false;
        ((CHTabQuadro)handler).row_editable[44]  = false;
        ((CHTabQuadro)handler).row_editable[50]  = false;
        ((CHTabQuadro)handler).row_editable[62]  = false;
        ((CHTabQuadro)handler).row_editable[63]  = false;

        // The code column is the row key. Every row gets a distinct code except the heading rows
        // 0, 28 and 43, which all share "-".
        keyCol = 0;
        
        ((String[]) this.dados.elementAt(0))[0]  = "-";
        ((String[]) this.dados.elementAt(1))[0]  = "s11";
        ((String[]) this.dados.elementAt(2))[0]  = "s1101";
        ((String[]) this.dados.elementAt(3))[0]  = "s1102";
        ((String[]) this.dados.elementAt(4))[0]  = "s1103";
        ((String[]) this.dados.elementAt(5))[0]  = "s1104";
        ((String[]) this.dados.elementAt(6))[0]  = "s1105";
        ((String[]) this.dados.elementAt(7))[0]  = "s1106";
        ((String[]) this.dados.elementAt(8))[0]  = "s1107";
        ((String[]) this.dados.elementAt(9))[0]  = "s1108";
        ((String[]) this.dados.elementAt(10))[0] = "s1109";
        ((String[]) this.dados.elementAt(11))[0] = "s1110";
        ((String[]) this.dados.elementAt(12))[0] = "s1111";
        ((String[]) this.dados.elementAt(13))[0] = "s12";
        ((String[]) this.dados.elementAt(14))[0] = "s1201";
        ((String[]) this.dados.elementAt(15))[0] = "s1202";
        ((String[]) this.dados.elementAt(16))[0] = "s1203";
        ((String[]) this.dados.elementAt(17))[0] = "s1204";
        ((String[]) this.dados.elementAt(18))[0] = "s1205";
        ((String[]) this.dados.elementAt(19))[0] = "s1206";
        ((String[]) this.dados.elementAt(20))[0] = "s1207";
        ((String[]) this.dados.elementAt(21))[0] = "s1208";
        ((String[]) this.dados.elementAt(22))[0] = "s1209";
        ((String[]) this.dados.elementAt(23))[0] = "s1210";
        ((String[]) this.dados.elementAt(24))[0] = "s1211";
        ((String[]) this.dados.elementAt(25))[0] = "s1213";
        ((String[]) this.dados.elementAt(26))[0] = "s1212";
        ((String[]) this.dados.elementAt(27))[0] = "s1";
        ((String[]) this.dados.elementAt(28))[0] = "-";
        ((String[]) this.dados.elementAt(29))[0] = "s2101";
        ((String[]) this.dados.elementAt(30))[0] = "s2102";
        ((String[]) this.dados.elementAt(31))[0] = "s2103";
        ((String[]) this.dados.elementAt(32))[0] = "s2104";
        ((String[]) this.dados.elementAt(33))[0] = "s2105";
        ((String[]) this.dados.elementAt(34))[0] = "s2106";
        ((String[]) this.dados.elementAt(35))[0] = "s2107";
        ((String[]) this.dados.elementAt(36))[0] = "s2108";
        ((String[]) this.dados.elementAt(37))[0] = "s2109";
        ((String[]) this.dados.elementAt(38))[0] = "s2110";
        ((String[]) this.dados.elementAt(39))[0] = "s22";
        ((String[]) this.dados.elementAt(40))[0] = "s23";
        ((String[]) this.dados.elementAt(41))[0] = "s24";
        ((String[]) this.dados.elementAt(42))[0] = "s2";
        ((String[]) this.dados.elementAt(43))[0] = "-";
        ((String[]) this.dados.elementAt(44))[0] = "s31";
        ((String[]) this.dados.elementAt(45))[0] = "s3101";
        ((String[]) this.dados.elementAt(46))[0] = "s3102";
        ((String[]) this.dados.elementAt(47))[0] = "s3103";
        ((String[]) this.dados.elementAt(48))[0] = "s3104";
        ((String[]) this.dados.elementAt(49))[0] = "s3105";
        ((String[]) this.dados.elementAt(50))[0] = "s32";
        ((String[]) this.dados.elementAt(51))[0] = "s3201";
        ((String[]) this.dados.elementAt(52))[0] = "s3202";
        ((String[]) this.dados.elementAt(53))[0] = "s3203";
        ((String[]) this.dados.elementAt(54))[0] = "s3204";
        ((String[]) this.dados.elementAt(55))[0] = "s3205";
        ((String[]) this.dados.elementAt(56))[0] = "s3206";
        ((String[]) this.dados.elementAt(57))[0] = "s3207";
        ((String[]) this.dados.elementAt(58))[0] = "s3208";
        ((String[]) this.dados.elementAt(59))[0] = "s3209";
        ((String[]) this.dados.elementAt(60))[0] = "s3210";
        ((String[]) this.dados.elementAt(61))[0] = "s3211";
        ((String[]) this.dados.elementAt(62))[0] = "s3";
        ((String[]) this.dados.elementAt(63))[0] = "s4";

        ((String[]) this.dados.elementAt(0))[1]  = "                                                 ACTIVO";
        ((String[]) this.dados.elementAt(1))[1]  = " Activo não corrente";
        ((String[]) this.dados.elementAt(2))[1]  = "    Activos fixos tangíveis";
        ((String[]) this.dados.elementAt(3))[1]  = "    Propriedades de investimento";
        ((String[]) this.dados.elementAt(4))[1]  = "    Goodwill";
        ((String[]) this.dados.elementAt(5))[1]  = "    Activos intangíveis";
        ((String[]) this.dados.elementAt(6))[1]  = "    Activos biológicos";
        ((String[]) this.dados.elementAt(7))[1]  = "    Participações financeiras - método da equivalência patrimonial";
        ((String[]) this.dados.elementAt(8))[1]  = "    Participações financeiras - outros métodos";
        ((String[]) this.dados.elementAt(9))[1]  = "    Accionistas/sócios";
        ((String[]) this.dados.elementAt(10))[1] = "    Outros activos financeiros";
        ((String[]) this.dados.elementAt(11))[1] = "    Activos por impostos diferidos";
        ((String[]) this.dados.elementAt(12))[1] = "    Investimentos financeiros (*)";
        ((String[]) this.dados.elementAt(13))[1] = " Activo corrente";
        ((String[]) this.dados.elementAt(14))[1] = "    Inventários";
        ((String[]) this.dados.elementAt(15))[1] = "    Activos biológicos";
        ((String[]) this.dados.elementAt(16))[1] = "    Clientes";
        ((String[]) this.dados.elementAt(17))[1] = "    Adiantamentos a fornecedores";
        ((String[]) this.dados.elementAt(18))[1] = "    Estado e outros entes públicos";
        ((String[]) this.dados.elementAt(19))[1] = "    Accionistas/sócios";
        ((String[]) this.dados.elementAt(20))[1] = "    Outras contas a receber";
        ((String[]) this.dados.elementAt(21))[1] = "    Diferimentos";
        ((String[]) this.dados.elementAt(22))[1] = "    Activos financeiros detidos para negociação";
        ((String[]) this.dados.elementAt(23))[1] = "    Outros activos financeiros";
        ((String[]) this.dados.elementAt(24))[1] = "    Activos não correntes detidos para venda";
        ((String[]) this.dados.elementAt(25))[1] = "    Outros activos correntes";
        ((String[]) this.dados.elementAt(26))[1] = "    Caixa e depósitos bancários";
        ((String[]) this.dados.elementAt(27))[1] = " TOTAL DO ACTIVO";
        ((String[]) this.dados.elementAt(28))[1] = "                                CAPITAL PRÓPRIO E PASSIVO";
        ((String[]) this.dados.elementAt(29))[1] = " Capital realizado";
        ((String[]) this.dados.elementAt(30))[1] = " Acções (quotas) próprias";
        ((String[]) this.dados.elementAt(31))[1] = " Outros instrumentos de capital próprio";
        ((String[]) this.dados.elementAt(32))[1] = " Prémios de emissão";
        ((String[]) this.dados.elementAt(33))[1] = " Reservas legais";
        ((String[]) this.dados.elementAt(34))[1] = " Outras reservas";
        ((String[]) this.dados.elementAt(35))[1] = " Resultados transitados";
        ((String[]) this.dados.elementAt(36))[1] = " Ajustamentos em activos financeiros";
        ((String[]) this.dados.elementAt(37))[1] = " Excedentes de revalorização";
        ((String[]) this.dados.elementAt(38))[1] = " Outras variações no capital próprio";
        ((String[]) this.dados.elementAt(39))[1] = " Resultado líquido do período";
        ((String[]) this.dados.elementAt(40))[1] = " Interesses minoritários";
        ((String[]) this.dados.elementAt(41))[1] = " Dividendos antecipados";
        ((String[]) this.dados.elementAt(42))[1] = " TOTAL DO CAPITAL PRÓPRIO";
        ((String[]) this.dados.elementAt(43))[1] = "                                                 PASSIVO";
        ((String[]) this.dados.elementAt(44))[1] = " Passivo não corrente";
        ((String[]) this.dados.elementAt(45))[1] = "    Provisões";
        ((String[]) this.dados.elementAt(46))[1] = "    Financiamentos obtidos";
        ((String[]) this.dados.elementAt(47))[1] = "    Responsabilidades por benefícios pós-emprego";
        ((String[]) this.dados.elementAt(48))[1] = "    Passivos por impostos diferidos";
        ((String[]) this.dados.elementAt(49))[1] = "    Outras contas a pagar";
        ((String[]) this.dados.elementAt(50))[1] = " Passivo corrente";
        ((String[]) this.dados.elementAt(51))[1] = "    Fornecedores";
        ((String[]) this.dados.elementAt(52))[1] = "    Adiantamentos de clientes";
        ((String[]) this.dados.elementAt(53))[1] = "    Estado e outros entes públicos";
        ((String[]) this.dados.elementAt(54))[1] = "    Accionistas/sócios";
        ((String[]) this.dados.elementAt(55))[1] = "    Financiamentos obtidos";
        ((String[]) this.dados.elementAt(56))[1] = "    Outras contas a pagar";
        ((String[]) this.dados.elementAt(57))[1] = "    Diferimentos";
        ((String[]) this.dados.elementAt(58))[1] = "    Passivos financeiros detidos para negociação";
        ((String[]) this.dados.elementAt(59))[1] = "    Outros passivos financeiros";
        ((String[]) this.dados.elementAt(60))[1] = "    Passivos não correntes detidos para venda";
        ((String[]) this.dados.elementAt(61))[1] = "    Outros passivos correntes";
        ((String[]) this.dados.elementAt(62))[1] = " TOTAL DO PASSIVO";
        ((String[]) this.dados.elementAt(63))[1] = " TOTAL DO CAPITAL PRÓPRIO + PASSIVO";

        // linhas de totais calculadas automaticamente
        ((CHTabQuadro)handler).row_autocalc[1]  = "$soma(+2,+3,+4,+5,+6,+7,+8,+9,+10,+11,+12)";
        ((CHTabQuadro)handler).row_autocalc[13] = "$soma(+14,+15,+16,+17,+18,+19,+20,+21,+22,+23,+24,+25,+26)";
        ((CHTabQuadro)handler).row_autocalc[27] = "$soma(+1,+13)";
        ((CHTabQuadro)handler).row_autocalc[42] = "$soma(+29,+30,+31,+32,+33,+34,+35,+36,+37,+38,+39,+40,+41)";
        ((CHTabQuadro)handler).row_autocalc[44] = "$soma(+45,+46,+47,+48,+49)";
        ((CHTabQuadro)handler).row_autocalc[50] = "$soma(+51,+52,+53,+54,+55,+56,+57,+58,+59,+60,+61)";
        ((CHTabQuadro)handler).row_autocalc[62] = "$soma(+44,+50)";
        ((CHTabQuadro)handler).row_autocalc[63] = "$soma(+42,+62)";
    }

}
