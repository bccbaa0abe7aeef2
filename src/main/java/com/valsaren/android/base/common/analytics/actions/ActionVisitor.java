/*
 * One visit overload for each concrete action type; every accept method picks its overload through
 * its own static type, so a new action type needs a new overload here.
 */
package com.valsaren.android.base.common.analytics.actions;

public interface ActionVisitor {
    void visit(PoiCategorySearch action);
    void visit(PhoneCall action);
    void visit(OpenUrl action);
    void visit(ToggleFavourite action);
    void visit(MakeRoute action);
    void visit(StartNavigation action);
    void visit(SelectSearchResult action);
}
