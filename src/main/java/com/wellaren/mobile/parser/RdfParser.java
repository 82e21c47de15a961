/*
 * RSS item parsing with rdf:RDF as the root; item fields are read exactly as in RssParser.
 */
package com.wellaren.mobile.parser;

import com.wellaren.mobile.context.ApplicationContext;

public final class RdfParser extends RssParser {
	public RdfParser(ApplicationContext context) {
		super(context, "rdf:RDF");
	}
}
