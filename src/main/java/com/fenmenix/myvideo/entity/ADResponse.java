/*
 * Response wrapper that pairs one ADEntity result with the status fields inherited from
 * BaseEntity.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class ADResponse extends BaseEntity {

	public ADEntity result;

	public ADResponse(ADEntity result) {
		this.result = result;
	}

	@Override
	public String toString() {
		// Prints the result together with the inherited message, code, success and violations
		// fields.
		return "ADResponse [result=" + result + ", message=" + message
				+ ", code=" + code + ", success=" + success + ", violations="
				+ violations + "]";
	}

}
