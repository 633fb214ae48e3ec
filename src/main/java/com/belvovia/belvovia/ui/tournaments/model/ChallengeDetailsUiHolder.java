/*
 * Exposes one shared DomainDetailsMapper instance through a static field for callers to reuse.
 */
package com.belvovia.belvovia.ui.tournaments.model;

import r8.DomainDetailsMapper;

public abstract class ChallengeDetailsUiHolder {
    public static final DomainDetailsMapper fromDomainDetailsMapper = ChallengeDetailsUiKt$fromDomainDetailsToUi$1.b;
}
