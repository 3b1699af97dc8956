package se.belbezo.player.ui.view.model;

import se.belbezo.ecolego.ui.workbench.views.relationships.RelationshipView;

/**
 * GUI view relations in model.
 */
public class PlayerRelationshipView extends RelationshipView
{
}
