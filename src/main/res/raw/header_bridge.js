(function () {
  return document.documentElement.outerHTML;
})();
