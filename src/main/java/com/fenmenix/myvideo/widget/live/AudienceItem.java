/*
 * Pairs an audience entity with its integer position, holding both as public fields that the
 * constructor fills in.
 */
package com.fenmenix.myvideo.widget.live;

import com.fenmenix.myvideo.entity.AudienceEntity;

public class AudienceItem {
		
		public int position;
		public AudienceEntity audience;
		
		public AudienceItem(int position, AudienceEntity audience) {
			this.position = position;
			this.audience = audience;
		}
		
	}
