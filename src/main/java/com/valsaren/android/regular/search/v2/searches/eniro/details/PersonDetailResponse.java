/*
 * A detail response whose feature is parsed as a PersonFeature.
 */
package com.valsaren.android.regular.search.v2.searches.eniro.details;

import com.valsaren.android.regular.search.v2.searches.eniro.models.PersonFeature;

public class PersonDetailResponse extends DetailResponse<PersonFeature> {
}
