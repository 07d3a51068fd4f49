/*
 * Accepts a date written yyyy-mm-dd only if it matches the pattern and a non-lenient
 * SimpleDateFormat also parses it, so a month 13 or a day past the end of its month is refused.
 */
package fme;

import java.text.SimpleDateFormat;
import java.util.Date;

/* Data aaaa-mm-dd */
class CFType_Data extends CFType {
	CFType_Data() {
		super("\\d{4}-\\d{2}-\\d{2}", 0, "Data inválida (aaaa-mm-dd)");
	}

	boolean valida(String s) {
		return super.valida(s) && parse_date(s) != null;
	}

	Date parse_date(String s) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		try {
			return f.parse(s);
		} catch (Exception e) {
			return null;
		}
	}
}
