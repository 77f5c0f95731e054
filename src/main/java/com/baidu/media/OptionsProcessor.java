/*
 * An annotation processor that declares the debug and verify options. It returns false from
 * process, so it claims no annotations.
 */
package com.baidu.media;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedOptions;
import javax.lang.model.element.TypeElement;

@SupportedOptions({"debug", "verify"})
public class OptionsProcessor extends AbstractProcessor {
  private MultiValueMap<String, String> options = MultimapFactory.create();

  @Override
  public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
    return false;
  }
}
