/*
 * Interface that extends BaseConfigProvider with a type refiner and an override policy, and
 * exposes through HOLDER one SharedConfig built on the default refiner.
 */
package com.baidu.media;

public interface ConfigProvider extends BaseConfigProvider {

	Holder HOLDER = Holder.INSTANCE;

	KotlinTypeRefiner getKotlinTypeRefiner();

	OverridePolicy getOverridePolicy();


	public static final class Holder {

		static final Holder INSTANCE = new Holder();
		private static final SharedConfig shared = new SharedConfig(KotlinTypeRefiner.Default.INSTANCE);

		private Holder() {
		}

		public final SharedConfig get() {
			return shared;
		}
	}
}
