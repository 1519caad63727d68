package vtt.vp.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.SoftBevelBorder;

import vtt.vp.context.source.VPContextSource;

public class VPViewManager extends JPanel implements ActionListener
{
	private static final long serialVersionUID = 1L;

	//Constants for indicating the type of the current view
	public static final int TEXTVIEW_TYPE = 0;
	/**
	 * These codes are set in actionPerformed, which matches combo box entries by their text, not
	 * their index.
	 */
	public static final int EDITVIEW_TYPE = 1;
	public static final int ISOMETRICVIEW_TYPE = 2;

	private VPView activeView;
	private VPContextSource activeCS;

	/**
	 * Holds one of the *_TYPE constants, or -1 after clearView.
	 */
	private int currentViewType;

	//Default GUI Components
	private JPanel titlePanel;
	private JPanel viewPanel;
	private JButton closeViewButton;
	private JLabel titleLabel;
	private JComboBox availableViewsComboBox;

	/**
	 * Constructor
	 */
	public VPViewManager()
	{
		initComponents();
	}

	/**
	 * Views the given context source in the most suitable view
	 * @param vpcs The context source to be shown
	 */
	public void viewContextSource(VPContextSource vpcs)
	{
		// clearView sets activeCS to null, so the source must be stored after it, not before.
		clearView();
		activeCS = vpcs;

		//Type 0: sensor, 1: static, 2: dynamic
		if (vpcs.getType() == VPContextSource.SENSOR_CS_TYPE)
			viewSensorContextSource(vpcs);
		else if (vpcs.getType() == VPContextSource.STATIC_CS_TYPE)
			viewStaticContextSource(vpcs);
		else if (vpcs.getType() == VPContextSource.DYNAMIC_CS_TYPE)
			viewDynamicContextSource(vpcs);
	}

	/**
	 * Clears the current view from the view panel and resets variables to indicate the action
	 */
	public void clearView()
	{
		// The widgets are reset only when a view exists; the source and type are reset every time,
		// with -1 meaning no view.
		if (activeView != null)
		{
			viewPanel.remove(activeView);
			activeView = null;
			viewPanel.repaint();
			closeViewButton.setEnabled(false);
			availableViewsComboBox.setEnabled(false);
			availableViewsComboBox.removeAllItems();
			titleLabel.setText("");
		}
		activeCS = null;
		currentViewType = -1;
	}

	/**
	 * @return The most recently set view type
	 */
	public int getCurrentViewType()
	{
		return currentViewType;
	}

	/**
	 * @return The currently active view
	 */
	public VPView getCurrentView()
	{
		return activeView;
	}

	/**
	 * View the given VPContextSource with the most suitable view for viewing
	 * this CS type
	 * @param vpcs The VPContextSource to be viewed
	 */
	private void viewDynamicContextSource(VPContextSource vpcs)
	{
		//No view for this type yet
	}

	/**
	 * View the given VPContextSource with the most suitable view for viewing
	 * this CS type
	 * @param vpcs The VPContextSource to be viewed
	 */
	private void viewStaticContextSource(final VPContextSource vpcs)
	{
		activeCS = vpcs;

		closeViewButton.setEnabled(true);
		titleLabel.setText(activeCS.getName());
		availableViewsComboBox.setEnabled(true);
		availableViewsComboBox.removeAllItems();
		// Adding the first item to the emptied model makes it the selection and fires
		// actionPerformed, so a static source opens in text view straight away.
		availableViewsComboBox.addItem("text view");
		availableViewsComboBox.addItem("edit view");
		availableViewsComboBox.addItem("isometric view");
	}

	/**
	 * View the given VPContextSource with the most suitable view for viewing
	 * this CS type
	 * @param vpcs The VPContextSource to be viewed
	 */
	private void viewSensorContextSource(VPContextSource vpcs)
	{
		//No view for this type yet
	}

	/**
	 * Called when the combo box with view types is selected
	 */
		public void actionPerformed(ActionEvent ae)
		{
			//Get name of newly selected item
			JComboBox cb = (JComboBox)ae.getSource();
			String viewName = (String)cb.getSelectedItem();

			// removeAllItems fires this listener with no selection, as in clearView and
			// viewStaticContextSource; returning here stops that from building a view.
			if (viewName == null)
				return;

			// The instanceof check avoids rebuilding a view that is already showing when its entry
			// is picked again.
			if (viewName.equals("text view") && !(activeView instanceof TextView))
			{
			System.out.println(viewName);
			// The old view leaves the CENTER slot before the new one is added, so viewPanel holds
			// one view at a time.
			if (activeView != null)
			viewPanel.remove(activeView);

			// The view is built from activeCS, the source last passed to viewContextSource.
			activeView = new TextView(activeCS);
				currentViewType = TEXTVIEW_TYPE;

			viewPanel.add(activeView, BorderLayout.CENTER);
			revalidate();
			}
			else if (viewName.equals("edit view") && !(activeView instanceof EditView))
			{
			System.out.println(viewName);
			if (activeView != null)
			viewPanel.remove(activeView);

			activeView = new EditView(activeCS);
				currentViewType = EDITVIEW_TYPE;
			viewPanel.add(activeView, BorderLayout.CENTER);
			revalidate();
			}
			else if (viewName.equals("isometric view") && !(activeView instanceof IsometricView))
			{
			System.out.println(viewName);
			if (activeView != null)
			viewPanel.remove(activeView);

			activeView = new IsometricView(activeCS);
				currentViewType = ISOMETRICVIEW_TYPE;
			viewPanel.add(activeView, BorderLayout.CENTER);
			revalidate();
			}
		}

	/**
	 * Sets layout and borders for default view
	 */
	private void initComponents()
	{
		setLayout(new BorderLayout());

		//TitlePanel
		titlePanel = new JPanel();
		titlePanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		titlePanel.setPreferredSize(new Dimension(100,32));
		add(titlePanel, BorderLayout.NORTH);

		//Label
		titleLabel = new JLabel();
		titlePanel.add(titleLabel);

		//Close button
		closeViewButton = new JButton("X");
		closeViewButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Closing drops both the view and the active source, so the source must be passed
				// to viewContextSource again to reopen it.
				clearView();
			}
		});
		closeViewButton.setEnabled(false);
		titlePanel.add(closeViewButton);

		availableViewsComboBox = new JComboBox();
		availableViewsComboBox.setModel(new DefaultComboBoxModel());
		availableViewsComboBox.setEnabled(false);
		availableViewsComboBox.addActionListener(this);
		titlePanel.add(availableViewsComboBox);

		//Title Panel Springs Layout
		SpringLayout titlePanelSpringLayout = new SpringLayout();
		titlePanelSpringLayout.putConstraint(SpringLayout.NORTH, titleLabel, 4, SpringLayout.NORTH, titlePanel);
		titlePanelSpringLayout.putConstraint(SpringLayout.WEST, titleLabel, 5, SpringLayout.WEST, titlePanel);
		titlePanelSpringLayout.putConstraint(SpringLayout.NORTH, closeViewButton, 1, SpringLayout.NORTH, titlePanel);
		titlePanelSpringLayout.putConstraint(SpringLayout.EAST, closeViewButton, 0, SpringLayout.EAST, titlePanel);
		titlePanelSpringLayout.putConstraint(SpringLayout.NORTH, availableViewsComboBox, 2, SpringLayout.NORTH, titlePanel);
		// Places the combo box's east edge 30 pixels left of the close button's west edge.
		titlePanelSpringLayout.putConstraint(SpringLayout.EAST, availableViewsComboBox, -30, SpringLayout.WEST, closeViewButton);
		titlePanel.setLayout(titlePanelSpringLayout);

		//View panel
		viewPanel = new JPanel(new BorderLayout());
		// The dark gray shows while no view is in the panel.
		viewPanel.setBackground(Color.DARK_GRAY);
		add(viewPanel, BorderLayout.CENTER);
	}
}
