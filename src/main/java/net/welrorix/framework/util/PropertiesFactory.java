/*
 * Loads classpath properties files into Properties objects and caches only the common one.
 * getCommonProperties builds it on its first call through createProperties and returns that same
 * instance afterwards, while createProperties returns a fresh object on every call.
 */
package net.welrorix.framework.util;

import java.io.IOException;
import java.util.Properties;

/**
 * Property生成用のファクトリークラス. 生成済みの場合は、生成済みのプロパティクラスを返却する。
 */
public class PropertiesFactory {

	private static Properties common;

	/** 共通リソースのパス */
	private static final String RESOURCE_POSITION = "/resources/common.properties";

	/**
	 * コンストラクタは利用不可
	 */
	private PropertiesFactory() {
	}

	/**
	 * 共通プロパティを返却する。
	 * 
	 * @return 共通プロパティクラス
	 * @throws IOException
	 *             プロパティのロードに失敗
	 */
	public static Properties getCommonProperties() throws IOException {
		if (common == null) {
			synchronized (PropertiesFactory.class) {
				// The second null check, made inside the class lock, stops two threads that both
				// saw null from each loading the file and replacing the other's instance.
				if (common == null) {
					common = createProperties(RESOURCE_POSITION);
				}
			}
		}
		return common;
	}

	/**
	 * 指定した場所のプロパティを生成して返却する。
	 * 
	 * @param resourceLocation
	 *            プロパティファイルの場所
	 * @return プロパティクラス
	 * @throws IOException
	 *             プロパティのロードに失敗した場合
	 */
	public static Properties createProperties(final String resourceLocation)
			throws IOException {
		final Properties pro = new Properties();
		// The path is resolved by Class.getResourceAsStream, so a path beginning with a slash,
		// like the common one, is read from the classpath root.
		pro.load(PropertiesFactory.class.getResourceAsStream(resourceLocation));
		return pro;
	}

}
