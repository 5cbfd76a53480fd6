package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.minecraft.client.main.Main;

public final class Screen extends JFrame
{
	private final String[] args;
	private final JTextField nameField;
	
	public Screen(String[] args)
	{
		this.args = args;
		this.nameField = new JTextField();
		
		setSize(300, 110);
		setTitle("Start");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setLocationRelativeTo(null);
		setResizable(false);
		buildLayout();
	}
	
	public static void start(final String[] args)
	{
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				new Screen(args).setVisible(true);
			}
		});
	}
	
	private void buildLayout()
	{
		JPanel content = new JPanel();
		
		content.setLayout(new BorderLayout(5, 5));
		content.add(createNamePanel(), BorderLayout.CENTER);
		content.add(createButtonPanel(), BorderLayout.SOUTH);
		
		add(content);
	}
	
	private JPanel createNamePanel()
	{
		JPanel content = new JPanel();
		
		content.setLayout(new FlowLayout());
		
		JLabel label = new JLabel();
		label.setText("Name:");
		content.add(label);
		
		nameField.setPreferredSize(new Dimension(200, 26));
		nameField.addActionListener(new ActionHandler(this));
		content.add(nameField);
		
		return content;
	}
	
	private JPanel createButtonPanel()
	{
		JPanel content = new JPanel();
		
		content.setLayout(new FlowLayout());
		
		JButton button = new JButton();
		button.setPreferredSize(new Dimension(100, 26));
		button.setText("Play");
		button.addActionListener(new ScreenButtonListener(this));
		content.add(button);
		
		return content;
	}
	
	void onButtonClick()
	{
		launch();
	}
	
	void handleAction()
	{
		launch();
	}
	
	// Closes the dialog and starts the client with the start arguments, under the typed name if there is one: given under
	// Main's own user-name option, in place of a name the arguments give
	private void launch()
	{
		final String name = nameField.getText().trim();
		final String option = "--" + Main.userNameOption();
		final int given = Arrays.asList(args).indexOf(option);
		final String[] launchArgs;
		
		if (name.isEmpty())
		{
			launchArgs = args;
		}
		else if (given >= 0 && given + 1 < args.length)
		{
			launchArgs = args.clone();
			launchArgs[given + 1] = name;
		}
		else
		{
			launchArgs = Arrays.copyOf(args, args.length + 2);
			launchArgs[args.length] = option;
			launchArgs[args.length + 1] = name;
		}
		
		dispose();
		new Thread(new Runnable()
		{
			public void run()
			{
				Main.launch(launchArgs);
			}
		}).start();
	}
}
