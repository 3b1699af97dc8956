/*
 * Builds the player's ten views once and registers each with the side controller and with a card
 * panel keyed by its id, placing the controller left of the cards. openView alone changes the
 * selection: it tells the leaving and coming views, flips the card and then notifies change
 * listeners.
 */
package se.belbezo.player.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import se.belbezo.facilialib.gui.workbench.IViewManager;
import se.belbezo.facilialib.gui.workbench.IWorkbenchView;
import se.belbezo.player.ui.view.AbstractPlayerView;
import se.belbezo.player.ui.view.context.PlayerContextView;
import se.belbezo.player.ui.view.model.PlayerModelView;
import se.belbezo.player.ui.view.option.PlayerOptionView;
import se.belbezo.player.ui.view.output.PlayerOutputView;
import se.belbezo.player.ui.view.parameter.PlayerParameterView;
import se.belbezo.player.ui.view.report.PlayerReportView;
import se.belbezo.player.ui.view.result.PlayerChartView;
import se.belbezo.player.ui.view.result.PlayerTableView;
import se.belbezo.player.ui.view.simulation.PlayerSimulationView;
import se.belbezo.player.ui.view.timeseries.PlayerTimeSeriesView;

/**
 * Holds the player's views: the view controller on the left, the open view on the right. The views
 * are built here, after the workbench has registered its actions, because their constructors look
 * actions up.
 */
public class PlayerViewManager implements IViewManager {

	/**
	 * The side panel that offers one entry per view.
	 */
	public interface IViewController {
		void add(AbstractPlayerView view);

		JPanel getPanel();
	}

	private final List<AbstractPlayerView> views = new ArrayList<AbstractPlayerView>();

	private final EventListenerList listeners = new EventListenerList();

	private final CardLayout cards = new CardLayout();

	private final JPanel viewP = new JPanel(cards);

	private final JPanel component = new JPanel(new BorderLayout());

	private final IViewController controller;

	/**
	 * Stays null until the first openView call, even though CardLayout already shows the first
	 * card added, the context view.
	 */
	private AbstractPlayerView selectedView;

	public PlayerViewManager() {
		// Created before any view is added, because add passes every view to it.
		controller = new ViewController(this);
		add(new PlayerContextView());
		add(new PlayerModelView());
		add(new PlayerParameterView());
		add(new PlayerTimeSeriesView());
		add(new PlayerOptionView());
		add(new PlayerOutputView());
		add(new PlayerSimulationView());
		add(new PlayerChartView());
		add(new PlayerTableView());
		add(new PlayerReportView());
		JPanel side = controller.getPanel();
		side.setPreferredSize(new Dimension(230, 600));
		component.add(side, BorderLayout.WEST);
		component.add(viewP, BorderLayout.CENTER);
	}

	private void add(AbstractPlayerView view) {
		views.add(view);
		controller.add(view);
		// The view id is the card name, which lets openView pass the id straight to
		// CardLayout.show.
		viewP.add(view.getViewComponent(), view.getId());
	}

	public List<AbstractPlayerView> getViews() {
		// The field itself is returned; views added or removed through it reach neither the
		// controller nor the cards.
		return views;
	}

	/**
	 * The view that leaves hears notifyAboutToHide, the one that comes notifyAboutToShow; then the
	 * change listeners hear of it. An unknown id leaves the open view as it is.
	 */
	public void openView(String id) {
		AbstractPlayerView next = null;
		// The loop does not stop at a match, so if two views shared an id the later one would win.
		for (AbstractPlayerView view : views) {
			if (view.getId().equals(id)) {
				next = view;
			}
		}
		// Reopening the open view is a no-op and fires no change event.
		if (next == null || next == selectedView) {
			return;
		}
		if (selectedView != null) {
			selectedView.notifyAboutToHide();
		}
		next.notifyAboutToShow();
		selectedView = next;
		cards.show(viewP, id);
		ChangeEvent event = new ChangeEvent(this);
		// getListeners returns an array snapshot, so a listener added during notification is not
		// called this time.
		for (ChangeListener l : listeners.getListeners(ChangeListener.class)) {
			l.stateChanged(event);
		}
	}

	public IWorkbenchView getSelectedView() {
		return selectedView;
	}

	public JComponent getComponent() {
		return component;
	}

	public void addChangeListener(ChangeListener l) {
		listeners.add(ChangeListener.class, l);
	}
}
