/* Stand-in for the OpenSPML v2 toolkit, which no registry serves. */
package org.openspml.v2.msg.spmlsearch;

import org.openspml.v2.msg.spml.PSOIdentifier;
import org.openspml.v2.msg.spml.QueryClause;

public class Query {

	private QueryClause[] queryClause;
	private PSOIdentifier basePsoID;
	private String targetID;
	/**
	 * This stub stores the clauses and the scope but has no getters for them, unlike the OpenSPML
	 * Query.
	 */
	private Scope scope;

	public Query() {
	}

	public Query(QueryClause[] queryClauses, PSOIdentifier basePsoID,
			String targetID, Scope scope) {
		this.queryClause = queryClauses;
		this.basePsoID = basePsoID;
		this.targetID = targetID;
		this.scope = scope;
	}

	public PSOIdentifier getBasePsoID() {
		return basePsoID;
	}

	public String getTargetID() {
		return targetID;
	}
}
