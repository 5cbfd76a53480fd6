package me.telvarix.install;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public final class InstallerFrame extends JFrame
{
	public InstallerFrame()
	{
		setSize(400, 160);
		setTitle("FlarePremium Installer");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setLocationRelativeTo(null);
		setResizable(false);
		buildLayout();
	}
	
	private void buildLayout()
	{
		JPanel content = new JPanel();
		
		content.setLayout(new BorderLayout(5, 5));
		content.add(createHeaderPanel(), BorderLayout.NORTH);
		content.add(createButtonPanel(), BorderLayout.CENTER);
		content.add(createFooterPanel(), BorderLayout.SOUTH);
		
		add(content);
	}
	
	private JPanel createHeaderPanel()
	{
		JPanel content = new JPanel();
		
		content.setLayout(new java.awt.FlowLayout());
		content.setPreferredSize(new Dimension(395, 75));
		
		content.add(createTitleLabel());
		content.add(createDescriptionArea());
		
		return content;
	}
	
	private JLabel createTitleLabel()
	{
		JLabel label = new JLabel();
		
		label.setHorizontalAlignment(0);
		label.setVerticalAlignment(1);
		label.setBounds(0, 0, 395, 30);
		label.setPreferredSize(new Dimension(395, 30));
		label.setFont(new Font("Dialog", Font.BOLD, 26));
		label.setText(ModInstaller.MOD_NAME + ' ' + ModInstaller.VERSION + " Installer");
		
		return label;
	}
	
	private JTextArea createDescriptionArea()
	{
		JTextArea text = new JTextArea();
		
		text.setBounds(20, 50, 360, 50);
		text.setEditable(false);
		text.setOpaque(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setText("This niffy device will automagicly add " + ModInstaller.MOD_NAME + ' ' + ModInstaller.VERSION + " to your versions and create a matching profile in the new launcher!");
		
		return text;
	}
	
	private JPanel createButtonPanel()
	{
		JPanel content = new JPanel();
		
		content.setLayout(new java.awt.FlowLayout());
		content.setBounds(0, 0, 395, 100);
		content.setPreferredSize(new Dimension(395, 100));
		
		content.add(createInstallButton());
		content.add(createCancelButton());
		
		return content;
	}
	
	private JButton createInstallButton()
	{
		JButton button = new JButton();
		
		button.setPreferredSize(new Dimension(100, 26));
		button.setText("Install");
		button.addActionListener(new NoOpActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				ModInstaller.install();
				dispose();
			}
		});
		
		return button;
	}
	
	private JButton createCancelButton()
	{
		JButton button = new JButton();
		
		button.setPreferredSize(new Dimension(100, 26));
		button.setText("Cancel");
		button.addActionListener(new NoOpActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				dispose();
			}
		});
		
		return button;
	}
	
	private JPanel createFooterPanel()
	{
		JPanel content = new JPanel();
		
		content.setLayout(null);
		content.setPreferredSize(new Dimension(395, 13));
		
		content.add(createVersionLabel());
		content.add(createAuthorLabel());
		
		return content;
	}

	
	private JLabel createVersionLabel()
	{
		JLabel label = new JLabel();
		
		label.setHorizontalAlignment(2);
		label.setVerticalAlignment(1);
		label.setBounds(2, 0, 388, 12);
		label.setPreferredSize(new Dimension(388, 12));
		label.setForeground(new Color(150, 150, 150));
		label.setFont(new Font("Dialog", Font.BOLD, 10));
		label.setText("Minecraft " + ModInstaller.MC_VERSION);
		
		return label;
	}
	
	private JLabel createAuthorLabel()
	{
		JLabel label = new JLabel();
		
		label.setHorizontalAlignment(4);
		label.setVerticalAlignment(1);
		label.setBounds(2, 0, 388, 12);
		label.setPreferredSize(new Dimension(388, 12));
		label.setForeground(new Color(150, 150, 150));
		label.setFont(new Font("Dialog", Font.BOLD, 10));
		label.setText("Made by Jonah Pike");
		
		return label;
	}
	
	public static void showMessage(String title, String text, int type)
	{
		JOptionPane.showMessageDialog(null, text, title, type);
	}
	
	class NoOpActionListener implements ActionListener
	{		
		//overridden by each button's listener
		
		@Override
		public void actionPerformed(ActionEvent event)
		{
			return;
		}
	}
}
