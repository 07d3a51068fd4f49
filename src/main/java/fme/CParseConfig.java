package fme;

import java.io.InputStreamReader;
import java.util.Properties;

/* Configuração do formulário: aviso, textos e páginas (recurso config.properties) */
class CParseConfig {
	static Properties hconfig = new Properties();

	static {
		try {
			hconfig.load(new InputStreamReader(CParseConfig.class.getResourceAsStream("config.properties"), "UTF-8"));
		} catch (Exception e) {
			throw new RuntimeException("Configuração ilegível: " + e.getMessage());
		}
	}
}
