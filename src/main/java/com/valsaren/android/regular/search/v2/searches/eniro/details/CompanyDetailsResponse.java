/*
 * A detail response whose feature is parsed as a CompanyFeature.
 */
package com.valsaren.android.regular.search.v2.searches.eniro.details;

import com.valsaren.android.regular.search.v2.searches.eniro.models.CompanyFeature;

public class CompanyDetailsResponse extends DetailResponse<CompanyFeature> {
}
